package tormevan.app.ui.screens.endride

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.endride.wiring.endRideResultHandler
import app.endride.wiring.endRideSubmit
import app.endride.wiring.onEndRideClick
import app.endride.wiring.pendingResult
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import dialog.DialogHost
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routePattern
import navigation.routeTo
import tormevan.app.ui.screens.endridephoto.EndRidePhotoArgs
import rider.RegistrationConfig
import sharing.SharingRepository
import tormevan.app.location.RiderLocationObserver
import translation.TranslationRepository
import vehicle.EndRideResponse

/**
 * The end of a ride: the how-to-park steps and the end button. With the settings' vehicle-state
 * check, a vehicle that may be left where the rider stands asks for a confirmation first; the ended
 * ride goes to home ("EndRideNavigationResult") and on to its rating; a vehicle that asks for photos
 * first opens endRidePhotoRoute, whose last photo ends the ride. A failure opens a dialog whose
 * button ([dialogKey]) tries again when it can.
 */
class EndRideViewModel(
    savedStateHandle: SavedStateHandle,
    val vehicleRepository: SharingRepository,
    val settingsRepository: RegistrationConfig,
    val navigator: Navigator,
    val localizationRepository: TranslationRepository,
    private val locationObserver: RiderLocationObserver,
    private val dialogHost: DialogHost,
) : ViewModel() {

    val args: EndRideArgs = run {
        val encoded = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        Moshi.Builder().build().adapter(EndRideArgs::class.java).fromJson(URLDecoder.decode(encoded, "utf-8"))!!
    }

    /** The key of the retry dialog's result. */
    val dialogKey = "EndRideRetry"

    val isConfirmDialogVisible = MutableStateFlow(false)

    private val state = MutableStateFlow<EndRideState>(EndRideState.Initial)
    val uiState: StateFlow<EndRideState> = state.asStateFlow()

    private val enabled = MutableStateFlow(true)

    /** False while the end is under way. */
    val endRideEnabled: StateFlow<Boolean> = enabled.asStateFlow()

    /** Whether the vehicle may be left where the rider stands; null until the back end says. */
    class VehicleState(val isReady: MutableStateFlow<Boolean?> = MutableStateFlow(null))

    class RideState(val vehicleState: VehicleState = VehicleState())

    val rideState = RideState()

    init {
        dialogHost.execute(
            viewModelScope,
            request = { vehicleRepository.tutorial(args.vehicleId) },
            onSuccess = { state.value = EndRideState.Success(it) },
        )
        val location = locationObserver.location.value
        dialogHost.execute(
            viewModelScope,
            request = { vehicleRepository.vehicleState(args.vehicleId, location?.latitude, location?.longitude) },
            onSuccess = {
                rideState.vehicleState.isReady.value = it.is_ready == true
                photoTexts = it.end_ride_photos.orEmpty()
            },
        )
        viewModelScope.launch { navigator.dialogResults.collect { pendingResult(it, this@EndRideViewModel) } }
    }

    /** The end button: the confirmation or the end, as onEndRideClick decides (the state dialog is this screen's). */
    fun onEndRideButtonClick() {
        viewModelScope.launch { onEndRideClick(this@EndRideViewModel) { true } }
    }

    fun showConfirmDialog() {
        isConfirmDialogVisible.value = true
    }

    /** The photos the vehicle asks for before its ride ends (endRidePhotoRoute); none: the ride ends here. */
    private var photoTexts: List<List<String>> = emptyList()

    fun endRide() {
        isConfirmDialogVisible.value = false
        if (photoTexts.isNotEmpty()) {
            navigator.navigate(routeTo(EndRidePhotoArgs(args.controlFlow, args.vehicleId, photoTexts)))
            return
        }
        val location = locationObserver.location.value
        dialogHost.execute(
            viewModelScope,
            onStart = { enabled.value = false },
            request = { endRideSubmit(this, location?.let { LatLng(it.latitude, it.longitude) }, location) as EndRideResponse },
            onSuccess = { endRideResultHandler(it, this) },
            onFinish = { enabled.value = true },
        )
    }

    /** Opens support about this vehicle. */
    fun onSupportClick() {
        navigator.navigate(NavigationCommand.Navigate("supportRoute"))
    }

    fun onBackButtonClick() {
        navigator.navigate(NavigationCommand.NavigateToRoute(routePattern(args), true))
    }
}
