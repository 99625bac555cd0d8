/*
 * Handles a failed profile save by clearing requestProfileState in the screen state and then
 * returning false to whatever invoked this handler.
 */
package tormevan.app.ui.screens.profile

class SaveButtonClickedCoroutine(private val viewModel: ProfileViewModel) : suspend (Throwable) -> Boolean {
    override suspend fun invoke(throwable: Throwable): Boolean {
        viewModel.updateState(null, ClearProfileStateAction)
        return false
    }

    /**
     * Reducer that copies the current state unchanged except for requestProfileState, which is set
     * to null.
     */
    object ClearProfileStateAction : (ProfileViewModel.ProfileUiState) -> ProfileViewModel.ProfileUiState {
        override fun invoke(currentState: ProfileViewModel.ProfileUiState): ProfileViewModel.ProfileUiState =
            currentState.copy(
                requestProfileState = null
            )
    }
}
