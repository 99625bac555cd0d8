package tormevan.app.ui.screens.home.taxi

import android.location.Location
import app.location.coroutines.CheckLocationAvailabilityCoroutine
import com.google.android.gms.maps.model.LatLng
import dialog.dialogRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import navigation.Navigator
import navigation.routeTo
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.core.ui.screens.apierror.DialogArgs

/** The taxi home's request of a ride (RequestRideClickCoroutine's view model) is the home's own. */
typealias RequestTaxiRideViewModel = TaxiHomeViewModel

/** Starts the search for a driver as a ride is asked for: no ETA yet, the route's [destinations] and [searching] points. */
class RideSearch(private val lookingForTaxi: LookingForTaxi) {
    @Suppress("UNUSED_PARAMETER")
    fun updateSearch(classId: Int, etaMins: Int, destinations: List<LatLng>, searching: List<LatLng>) =
        lookingForTaxi.updateSearch(etaMins, 0, ArrayList(searching), destinations)
}

/** The error dialog with a title. */
class ErrorDialog(private val navigator: Navigator) {
    fun show(title: String?, message: String?) = navigator.navigate(dialogRoute(DialogArgs(message = message, title = title)))
}

/** Opens the payment method choice for [serviceType], with why under it in the error dialog. */
class PaymentMethodLauncher(private val navigator: Navigator, private val errorDialog: ErrorDialog) {
    fun open(serviceType: String, message: String?, title: String?, details: String?) {
        navigator.navigate(routeTo(PaymentMethodArgs(serviceType = serviceType)))
        errorDialog.show(title, listOfNotNull(message, details).joinToString("\n"))
    }
}

/** The rider's position for the home's map: [start] checks the location settings, then starts the updates. */
class LocationTracker(private val observer: RiderLocationObserver) {
    val locationState: StateFlow<Location?> get() = observer.location

    fun start(scope: CoroutineScope) {
        scope.launch { CheckLocationAvailabilityCoroutine(observer, scope, null).run() }
    }
}
