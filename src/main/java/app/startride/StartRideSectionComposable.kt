/*
 * Renders TutorialPlaceholder with the given text inside the passed ColumnScope receiver.
 */
package app.startride

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import tormevan.app.ui.screens.startride.TutorialPlaceholder

@Composable
fun StartRideSectionComposable(modifier: ColumnScope, text: String) {
    modifier.TutorialPlaceholder(text)
}
