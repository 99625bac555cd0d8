/*
 * Handles the server's reply to a ride rating. Any status other than 1, null included, turns off
 * the submit button's loading state. Status 1 calls openRateRide, and also navigates to the Google
 * Play review route when the stored rating is 4 or more and that review has not been shown.
 */
package tormevan.app.ui.screens.rateride

import destinations.Destination
import kotlinx.coroutines.flow.first
import navigation.NavCommand
import tormevan.app.data.vehicle.RateRideResponse

class SubmitRateRideCoroutine(private val viewModel: RateRideViewModel) {
    suspend fun run(rideResponse: RateRideResponse) {
        val status = rideResponse.status
        if (status == null || status != 1) {
            viewModel.updateState(null, ClearSubmittingReducer)
        } else {
            val preferences = viewModel.preferencesStore.preferences().first()
            // Example: a rating of 5 with googlePlayReviewShown false also navigates; a rating of
            // 3, or a review already shown, only calls openRateRide.
            if (!preferences.googlePlayReviewShown && viewModel.readRating() >= 4) {
                viewModel.openRateRide()
                viewModel.screenNavigator.navigate(
                    NavCommand.Navigate("rateRideGooglePlayRoute", listOf(Destination.RateRide), null)
                )
            } else {
                viewModel.openRateRide()
            }
        }
    }

    object ClearSubmittingReducer : (RateRideViewModel.RateRideUiState) -> RateRideViewModel.RateRideUiState {
        override fun invoke(state: RateRideViewModel.RateRideUiState): RateRideViewModel.RateRideUiState {
            return state.copy(isSubmitButtonLoading = false)
        }
    }
}
