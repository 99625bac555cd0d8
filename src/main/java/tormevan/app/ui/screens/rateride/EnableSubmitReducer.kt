package tormevan.app.ui.screens.rateride

/**
 * This is a stateless object, so one instance serves every call. The given state is copied and
 * never mutated.
 */
object EnableSubmitReducer : (RateRideViewModel.RateRideUiState) -> RateRideViewModel.RateRideUiState {
    override fun invoke(state: RateRideViewModel.RateRideUiState): RateRideViewModel.RateRideUiState {
        /**
         * Sets the `isSubmitButtonLoading` property to true in the given state, indicating that the submit button should show a loading state.
         *
         * @param state The current RateRideUiState to modify.
         * @return A new RateRideUiState with `isSubmitButtonLoading` set to true.
         */
        return state.copy(isSubmitButtonLoading = true)
    }
}
