/*
 * Captures every argument that TutorialBody needs, so the body can be composed later inside a
 * ColumnScope as (Composer, Int) content. Invoking it passes the twelve stored values in
 * declaration order. changedFlags and changedFlags2 are stored but not forwarded, and the incoming
 * changed argument is not used.
 */
package app.tutorial.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.ColumnScope
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.ui.screens.tutorial.TutorialBody

class TutorialContentLambda(val
    state: ColumnScope,
    val tag: String,
    val
    label: String, val flag: Boolean, val
    enabled: Boolean, val steps: List<TutorialStep>,
                                    val route: String, val
                                    index: Int, val onSelect: (Int) -> Unit,
                                    val selectedIndex: Int, val onPageChanged: (Int) -> Unit,
                                    val visible: Boolean,
                                    val changedFlags: Int,
                                    val changedFlags2: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int){
        // The order must match TutorialBody's parameters, because swapping neighbours of the same
        // type, such as flag and enabled or index and selectedIndex, would still compile.
        TutorialBody(
            this.state,
            this.tag,
            this.label,
            this.flag,
            this.enabled,
            this.steps,
            this.route,
            this.index,
            this.onSelect,
            this.selectedIndex,
            this.onPageChanged,
            this.visible
        )
    }
}
