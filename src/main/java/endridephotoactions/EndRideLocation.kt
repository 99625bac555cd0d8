package endridephotoactions

import android.location.Location
import androidx.navigation.navOptions
import app.endride.wiring.EndRideResult
import app.navigation.rateshare.rateRideRoute
import com.google.android.gms.maps.model.LatLng
import dialog.dialogRoute
import kotlin.coroutines.Continuation
import tormevan.app.data.vehicle.EndRide
import tormevan.app.data.vehicle.EndRideResponseError
import tormevan.app.ui.screens.endridephoto.EndRidePhotoViewModel
import tormevan.app.ui.screens.rateride.RateRideArgs
import tormevan.core.ui.screens.apierror.DialogArgs
import vehicle.EndRideResponse

/**
 * The end with photos: without a position the location gate opens (null); else the photos go to the
 * back end and the ride ends at [latLng], the fix [location] taken at [Location.getTime].
 */
class EndRideLocationRequest(
    private val model: EndRidePhotoViewModel,
    private val latLng: LatLng?,
    private val location: Location?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> EndRideResponse? {
    override suspend fun invoke(): EndRideResponse? {
        if (latLng == null) {
            model.navigateToBelmeTra()
            return null
        }
        model.updateState(null) { it.copy(doneButtonLoading = true) }
        val vehicleId = model.args.vehicleId
        model.sharingRepository.uploadPhotos(vehicleId, model.textsFlow.value)
        return model.sharingRepository.endRide(vehicleId, ((location?.time ?: 0L) / 1000).toInt(), latLng.longitude, latLng.latitude)
    }
}

/** The ended ride goes to homeRoute ("EndRideNavigationResult") and on to its rating; a refusal shows its message. */
class EndRideLocationFollowUp(
    private val model: EndRidePhotoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (EndRideResponse?) -> Unit {
    override suspend fun invoke(result: EndRideResponse?) {
        val args = model.args
        when (result) {
            is EndRide -> {
                model.navigator.setResult(EndRideResult(args.vehicleId, args.controlFlow), "EndRideNavigationResult", "homeRoute")
                model.navigator.navigate(
                    rateRideRoute(
                        RateRideArgs(result.rideTitle, result.rideDuration, result.rideId, args.controlFlow),
                        navOptions { launchSingleTop = true; popUpTo("homeRoute") },
                    ),
                )
            }
            is EndRideResponseError -> result.message?.let { model.navigator.navigate(dialogRoute(DialogArgs(it))) }
            else -> Unit
        }
    }
}

/** The request is over: the done button stops loading. */
class EndRideLocationCallback(private val model: EndRidePhotoViewModel) : () -> Unit {
    override fun invoke() {
        model.updateState(null) { it.copy(doneButtonLoading = false) }
    }
}
