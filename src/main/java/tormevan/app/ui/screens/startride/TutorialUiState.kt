/*
 * Tutorial screen state: Idle, or Success holding steps, which default to empty.
 */
package tormevan.app.ui.screens.startride

import tormevan.app.data.tutorial.TutorialStep

sealed interface TutorialUiState {
    object Idle : TutorialUiState
    data class Success(
        val tutorialSteps: List<TutorialStep> = emptyList()
    ) : TutorialUiState
}
