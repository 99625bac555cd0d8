/*
 * Refreshes the vehicle list once a ride-loading request and a fresh location are both present. It
 * combines the view model's isLoadingRide flow with locationObserver.freshLocation and passes each
 * pair to FreshLocationFlagCollector. That collector refreshes vehiclesFetcher and then resets
 * isLoadingRide to false. The reset makes the next combined pair fail the check, so another
 * refresh needs isLoadingRide to be set again.
 */
package app.ui.sharing

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class ObserveVehiclesOnFreshLocation(
    private val model: SharingHomeViewModel
) {

    /**
     * Combines the [model] isLoadingRide flag with the fresh location flag from its locationObserver
     * and triggers the vehicles fetcher once both are set.
     */
    suspend fun observeGetVehiclesOnFreshLocation() {
        val collector = FreshLocationFlagCollector(model)
        // combine emits only after both flows have produced a value, then again on each new value
        // from either. collect() suspends for as long as the flows keep running.
        combine(
            model.isLoadingRide,
            model.locationObserver.freshLocation
        ) { shouldRefreshVehicle, hasFreshLocation ->
            collector.invoke(shouldRefreshVehicle, hasFreshLocation)
        }.collect()
    }

    suspend fun run() = observeGetVehiclesOnFreshLocation()

    class FreshLocationFlagCollector(
        private val model: SharingHomeViewModel,
    ) {
        suspend fun invoke(
            shouldRefreshVehicle: Boolean,
            hasFreshLocation: Boolean
        ) {
            if (shouldRefreshVehicle && hasFreshLocation) {
                model.vehiclesFetcher.refresh()
                // The reset comes after refresh() returns, so isLoadingRide stays true while the
                // refresh suspends.
                model.isLoadingRide.value = false
            }
        }

    }

}
