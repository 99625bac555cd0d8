package app.startride

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tormevan.app.ui.screens.startride.TutorialPlaceholder

@Composable
fun StartRideSectionComposable(modifier: Modifier, text: String) {
    // Modifier and text go to TutorialPlaceholder unchanged.
    TutorialPlaceholder(modifier, text)
}
