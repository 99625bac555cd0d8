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
import hv.r_2
import java.io.File
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.belmetra.BelmeTraArgs
import tt.m_2
import tt.n_2
import iu.g_2
import fz.j_2
import sy.i_2
import belmetra.b_2
import uy.a_2
import uy.g_2 as StateHolder

/**
 * Holds the end-ride photo steps, the photos taken so far and one-off UI events.
 */
class EndRidePhotoViewModel(
    savedStateHandle: SavedStateHandle,
    private val authRepository: m_2,
    private val registrationConfig: n_2,
    private val locationObserver: RiderLocationObserver,
    private val dialogHost: j_2,
    private val sharingRepository: g_2,
    private val navigator: i_2
) : a_2<EndRidePhotoViewModel.ScanIdViewState>() {

    data class ScanIdViewState(
        val image: File? = null,
        val currentStep: Int = 1,
        val showDoneButton: Boolean = false,
        val doneButtonLoading: Boolean = false,
        val isFlashOn: Boolean = false,
        val generalErrorMessage: String = "",
        val takePictureButtonLoading: Boolean = false,
        val dialog: Any? = null,
    ) : StateHolder.b_2


    private val args: EndRidePhotoArgs
    /**
     * Photos in capture order; in selectPhoto, step i shows the photo at index i - 1.
     */
    private val photos: MutableStateFlow<List<File>> = MutableStateFlow(listOf<File>())
    val textsFlow: StateFlow<List<File>> = photos.asStateFlow()

    /**
     * When the buffer is full, a new event evicts the oldest one instead of suspending the sender.
     */
    private val eventChannel = kotlinx.coroutines.channels.Channel(
        onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
        onUndeliveredElement = null,
    )
    val eventFlow = eventChannel.receiveAsFlow()

    private val locationResultKey = "locationOutDatedResultCode"
    private val stateHolder: StateHolder<ScanIdViewState>

    init {
        // The args arrive URL-encoded under "argumentPlaceholder". A missing key throws during
        // construction, and a JSON null fails the !! check.
        args = Moshi.Builder().build()
            .adapter(EndRidePhotoArgs::class.java)
            .fromJson(
                URLDecoder.decode(
                    savedStateHandle.get<String>("argumentPlaceholder")
                        ?: throw Throwable("argumentPlaceholder not set"),
                    "utf-8"
                )
            )!!

        stateHolder = StateHolder(this.viewModelScope, ScanIdViewState(),
            { context: kotlin.coroutines.CoroutineContext ->
                CoroutineScope(context).launch(block = EndRidePhotoStateLoader(this, null))
            },
            8
        )
    }

    fun captureCurrentLocation() {
        // With no known location, both the LatLng and the Location passed to the request are null.
        val currentLocation = locationObserver.locationState.b.value as Location?
        val currentLatLng: LatLng? = if (currentLocation != null) r_2.c(currentLocation) else null
        j_2.a(
            dialogHost,
            this.viewModelScope,
            null,
            EndRideLocationRequest(this, currentLatLng, currentLocation, null),
            EndRideLocationFollowUp(this, null),
            null,
            EndRideLocationCallback(this),
            18
        )
    }

    fun navigateToBelmeTra() {
        C.c(
            b_2.a(
                BelmeTraArgs("alert_use_end_current_location")
            )
        )
        b(null, BelmeTraStateUpdate.INSTANCE)
    }

    override fun B() = stateHolder

    /**
     * Steps are 1-based. With 2 photos, i = 1 shows the first photo, i = 3 shows no image and i =
     * 4 is ignored.
     */
    fun selectPhoto(i: Int) {
        val textsList = photos.value
        if (i > textsList.size + 1) return

        val currentState = stateHolder.b.b.value
        // Nothing changes while no image is shown.
        if (currentState.image == null) {
            return
        }

        b(null) {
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
}
