/*
 * Screen state: Initial, then Success carrying tutorial steps, which are empty by default.
 */
package tormevan.app.ui.screens.endride

import tormevan.app.data.tutorial.TutorialStep

sealed interface EndRideState {
    object Initial : EndRideState

    data class Success(
        val tutorialSteps: List<TutorialStep> = emptyList(),
    ) : EndRideState
}
