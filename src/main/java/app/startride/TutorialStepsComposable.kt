/*
 * Passes the list of tutorial steps straight to TutorialStepList for rendering.
 */
package app.startride

import androidx.compose.runtime.Composable
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.ui.screens.startride.TutorialStepList

@Composable
fun TutorialStepsComposable(fromKotlinLang: List<TutorialStep>) {
    TutorialStepList(fromKotlinLang)
}
