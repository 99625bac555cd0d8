/*
 * Handles a failed ride-rating submission: it turns off the submit button's loading state and
 * returns false.
 */
package tormevan.app.ui.screens.rateride

class SubmitErrorCoroutine(private val viewModel: RateRideViewModel) {
    suspend fun run(it: Throwable): Boolean {
        viewModel.updateState(null, ClearErrorReducer)
        return false
    }

    /**
     * Clears the loading flag that EnableSubmitReducer sets.
     */
    object ClearErrorReducer : (RateRideViewModel.RateRideUiState) -> RateRideViewModel.RateRideUiState {
        override fun invoke(state: RateRideViewModel.RateRideUiState): RateRideViewModel.RateRideUiState {
            return state.copy(isSubmitButtonLoading = false)
        }
    }
}
