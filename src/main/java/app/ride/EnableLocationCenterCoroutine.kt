/*
 * Starts the view model's location tracker in the given scope and suspends until it reports a
 * non-null location. It then hands that location to a separate map-centring coroutine.
 */
package app.ride

import android.location.Location
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel

class EnableLocationCenterCoroutine(
    val viewModel: TaxiHomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.locationTracker.start(scope)

        // Waits for the first location reported by the tracker
        val location: Location = viewModel.locationTracker.locationState.filterNotNull().first()

        // This is launched in viewModelScope rather than the passed scope, so the centring post
        // belongs to the view model's lifetime.
        viewModel.viewModelScope.launch(block = PostLocationCoroutine(viewModel, location))
    }
}
