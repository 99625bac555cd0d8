/*
 * Starts every long-running observer for the sharing home screen in the given scope. run launches
 * three model observers as separate coroutines. It then takes one state-handle flow for the home
 * route from the model's navigator and hands it to CoroutineLauncher seven times, each time with a
 * navigation result key and a collector bound to the model. All of this work is tied to the scope,
 * so cancelling the scope stops every observer, while calling run again would start a second set
 * of collectors.
 */
package tormevan.app.ui.screens.home.sharing

import jobs.AddonInfoNavigationResultCollector
import app.ui.sharing.ClearSharingFlagJob
import jobs.InsufficientFundsNavigationResultCollector
import app.ui.sharing.NavigationResultCollector
import jobs.ObserveLocationStateCoroutine
import jobs.ObserveVehicleSelectionCoroutine
import app.ui.sharing.ObserveVehiclesOnFreshLocation
import app.ui.sharing.PaymentMethodSelectedJob
import jobs.ScanCodeNavigationResultCollector
import jobs.StartRideNavigationResultCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.NavigationResultKey
import app.util.CoroutineLauncher

class ObserveResultsCoroutine(
    val scope: CoroutineScope,
    val model: SharingHomeViewModel,
) {
    /**
     * Returns as soon as everything is launched and never waits for any observer to finish.
     */
    fun run() {
        // Each observer gets its own coroutine, so one that suspends indefinitely does not hold up
        // the others or the collectors below.
        scope.launch { ObserveVehiclesOnFreshLocation(model).run() }
        scope.launch { ObserveLocationStateCoroutine(model).run() }
        scope.launch { ObserveVehicleSelectionCoroutine(model).run() }

        // The home route's flow is fetched once and shared by all seven launches. Each launch
        // pairs it with a different result key and collector.
        model.navigator.stateHandle("homeRoute").let { flow ->
            CoroutineLauncher.launchCollecting(
                flow,
                NavigationResultKey.ScanCodeNavigationResult,
                scope,
                ScanCodeNavigationResultCollector(model, scope),
            )
            CoroutineLauncher.launchCollecting(
                flow,
                NavigationResultKey.VehiclePauseStateUpdatedResult,
                scope,
                NavigationResultCollector(model),
            )
            CoroutineLauncher.launchCollecting(
                flow,
                NavigationResultKey.InsufficientFundsEndRideNavigationResult,
                scope,
                InsufficientFundsNavigationResultCollector(model),
            )
            CoroutineLauncher.launchCollecting(
                flow,
                NavigationResultKey.StartRideNavigationResultSuccess,
                scope,
                StartRideNavigationResultCollector(model),
            )
            CoroutineLauncher.launchCollecting(
                flow,
                NavigationResultKey.AddonInfoNavigationCheckChangeResult,
                scope,
                AddonInfoNavigationResultCollector(model),
            )
            // A selected payment method and a cancelled reservation are handled by the
            // app.ui.sharing jobs, while the other results use collectors from the jobs package.
            CoroutineLauncher.launchCollecting(
                flow,
                NavigationResultKey.SelectedPaymentMethodResult,
                scope,
                PaymentMethodSelectedJob(model),
            )
            CoroutineLauncher.launchCollecting(
                flow,
                NavigationResultKey.ReservationCanceledResult,
                scope,
                ClearSharingFlagJob(model),
            )
        }
    }
}
