package tormevan.app.ui.screens.endridephoto

import androidx.lifecycle.viewModelScope
import android.location.Location
import androidx.lifecycle.SavedStateHandle
import com.google.android.gms.maps.model.LatLng
import endridephotoactions.EndRideLocationCallback
import endridephotoactions.EndRideLocationFollowUp
import endridephotoactions.EndRideLocationRequest
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.belmetra.BelmeTraArgs
import rider.AuthRepository
import rider.RegistrationConfig
import sharing.SharingRepository
import dialog.DialogHost
import navigation.NavigationCommand
import belmetra.buildRoute
import base.BaseViewModel
import base.UiStateStore as StateHolder

/**
 * Drives the end-ride photo flow, in which the rider takes one photo per entry in
 * args.endRidePhotoTexts and currentStep counts from 1. After the last photo, the current location
 * is captured through a dialog. Arguments arrive as URL-encoded JSON in the SavedStateHandle and
 * are parsed once in init. Taken photos live in the photos flow at index step minus one, while
 * ScanIdViewState holds the shown image, the step, loading flags and done-button visibility.
 * Taking a picture is a round trip: onTakePictureClick emits a target file on captureRequests, and
 * the camera side answers through onImageSaved or onTakePictureError.
 */
class EndRidePhotoViewModel(
    savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository,
    private val registrationConfig: RegistrationConfig,
    private val locationObserver: RiderLocationObserver,
    private val dialogHost: DialogHost,
    val sharingRepository: SharingRepository,
) : BaseViewModel<EndRidePhotoViewModel.ScanIdViewState>() {

    data class ScanIdViewState(
        val image: File? = null,
        val currentStep: Int = 1,
        val showDoneButton: Boolean = false,
        val doneButtonLoading: Boolean = false,
        val isFlashOn: Boolean = false,
        val generalErrorMessage: String = "",
        val takePictureButtonLoading: Boolean = false,
        val dialog: Any? = null,
    ) : StateHolder.UiState


    val args: EndRidePhotoArgs
    /**
     * Index i holds the photo for step i + 1.
     */
    private val photos: MutableStateFlow<List<File>> = MutableStateFlow(listOf<File>())
    /**
     * Read-only view of photos.
     */
    val textsFlow: StateFlow<List<File>> = photos.asStateFlow()

    /**
     * With DROP_OLDEST, sending never suspends; an event not yet read is displaced by newer ones
     * instead of blocking the sender.
     */
    private val eventChannel = kotlinx.coroutines.channels.Channel<Any>(
        onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
        onUndeliveredElement = null,
    )
    /**
     * receiveAsFlow hands each event to only one collector.
     */
    val eventFlow = eventChannel.receiveAsFlow()

    private val locationResultKey = "locationOutDatedResultCode"
    override val stateHolder: StateHolder<ScanIdViewState>

    init {
        // Throws if the route argument is missing. The value is URL-decoded as UTF-8 before
        // parsing, and the !! throws if the JSON is the literal null.
        args = Moshi.Builder().build()
            .adapter(EndRidePhotoArgs::class.java)
            .fromJson(
                URLDecoder.decode(
                    savedStateHandle.get<String>("argumentPlaceholder")
                        ?: throw Throwable("argumentPlaceholder not set"),
                    "utf-8"
                )
            )!!

        // The state holder gets the view model scope, a default ScanIdViewState and a starter that
        // launches EndRidePhotoStateLoader in a scope built from the context it is given.
        stateHolder = StateHolder(this.viewModelScope, ScanIdViewState(),
            { context: kotlin.coroutines.CoroutineContext ->
                CoroutineScope(context).launch(block = EndRidePhotoStateLoader(this, null))
            },
        )
    }

    fun captureCurrentLocation() {
        val currentLocation = locationObserver.location.value
        // Without a known location, both the LatLng and the Location passed on are null.
        val currentLatLng: LatLng? = if (currentLocation != null) LatLng(currentLocation.latitude, currentLocation.longitude) else null
        DialogHost.showDialog(
            dialogHost,
            this.viewModelScope,
            null,
            EndRideLocationRequest(this, currentLatLng, currentLocation, null),
            EndRideLocationFollowUp(this, null),
            null,
            EndRideLocationCallback(this),
        )
    }

    fun navigateToBelmeTra() {
        navigator.navigate(
            buildRoute(
                BelmeTraArgs("alert_use_end_current_location")
            )
        )
        updateState(null, BelmeTraStateUpdate.INSTANCE)
    }

    fun selectPhoto(i: Int) {
        val textsList = photos.value
        // i may be at most one past the stored photos. With two photos, i = 3 opens a new step and
        // i = 4 is ignored.
        if (i > textsList.size + 1) return

        val currentState = stateHolder.state.value
        // Selection is ignored while no image is shown, for example right after onRetakeClick.
        if (currentState.image == null) {
            return
        }

        updateState(null) {
            it.copy(
                image = if (i - 1 < textsList.size) {
                    textsList[i - 1]
                } else {
                    null
                },
                currentStep = i,
                showDoneButton = textsList.size == args.endRidePhotoTexts.size,
            )
        }
    }

    /** The files the camera is to write its next pictures to. */
    val captureRequests = kotlinx.coroutines.flow.MutableSharedFlow<File>()

    /** The step's picture: it takes the step's place among the photos, and shows. */
    fun onImageSaved(path: String) {
        val step = stateHolder.state.value.currentStep
        // Replaces the photo for this step in place. With [a, b, c] at step 2, take(1) = [a], plus
        // the new file, plus drop(2) = [c] gives [a, new, c].
        photos.value = photos.value.take(step - 1) + File(path) + photos.value.drop(step)
        updateState(null) {
            it.copy(image = File(path), takePictureButtonLoading = false,
                showDoneButton = photos.value.size == args.endRidePhotoTexts.size)
        }
    }

    fun onTakePictureClick(file: File) {
        updateState(null) { it.copy(takePictureButtonLoading = true) }
        // Emitting in a coroutine keeps the click handler from waiting. If nothing is collecting
        // captureRequests, the file is not delivered and the loading flag stays set.
        viewModelScope.launch { captureRequests.emit(file) }
    }

    fun onTakePictureError(exception: Exception) {
        updateState(null) { it.copy(takePictureButtonLoading = false) }
        dialogHost.handle(exception)
    }

    fun onRetakeClick() = updateState(null) { it.copy(image = null) }

    fun onFlashClick() = updateState(null) { it.copy(isFlashOn = !it.isFlashOn) }

    /** Next step, or with every photo taken, the end where the rider stands. */
    fun onNextClick() {
        val state = stateHolder.state.value
        // With three steps, pressing this on step 3 once all three photos exist starts the
        // location capture. Otherwise it moves to the next step, which does nothing while no image
        // is shown.
        if (state.showDoneButton && state.currentStep == args.endRidePhotoTexts.size) captureCurrentLocation()
        else selectPhoto(state.currentStep + 1)
    }

    override fun onBackButtonClick() =
        navigator.navigate(NavigationCommand.NavigateToRoute(ROUTE, true))

    companion object {
        // The placeholder name matches the SavedStateHandle key read in init.
        const val ROUTE = "endRidePhotoRoute/{argumentPlaceholder}"
    }
}
