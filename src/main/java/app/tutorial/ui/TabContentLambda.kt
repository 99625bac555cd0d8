/*
 * Captures the index, steps and page-selection callback so that TutorialPager can be drawn later
 * as (Composer, Int) content; the changed field and the flags argument are not passed to it.
 */
package app.tutorial.ui

import androidx.compose.runtime.Composer
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.ui.screens.tutorial.TutorialPager

class TabContentLambda(val index: Int, val changed: Int, val steps: List<TutorialStep>, val onPageSelected: (Int) -> Unit) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        TutorialPager(index, steps, onPageSelected)
    }
}
