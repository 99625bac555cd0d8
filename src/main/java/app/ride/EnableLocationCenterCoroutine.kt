package app.ride

import android.location.Location
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ks.b1_2
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel

class EnableLocationCenterCoroutine(
    val viewModel: TaxiHomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The tracker is started in the caller's scope, and the coroutine then suspends until the
     * first location arrives. The map is centered once, and later updates do not recenter it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.locationTracker.start(scope)

        // Waits for the first location reported by the tracker
        val location: Location = b1_2(viewModel.locationTracker.locationState).first()

        // Posting runs in viewModelScope, not in the scope passed in.
        viewModel.viewModelScope.launch(block = PostLocationCoroutine(viewModel, location))
    }
}
