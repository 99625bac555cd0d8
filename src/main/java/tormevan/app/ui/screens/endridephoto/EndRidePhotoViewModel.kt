package tormevan.app.ui.screens.endridephoto

import app.drawing.p0_2
import android.location.Location
import androidx.lifecycle.t0_2
import com.google.android.gms.maps.model.LatLng
import endridephotoactions.EndRideLocationCallback
import endridephotoactions.EndRideLocationFollowUp
import endridephotoactions.EndRideLocationRequest
import gj.b0_2
import hs.h0_2
import hv.r_2
import java.io.File
import java.net.URLDecoder
import ks.d2_2
import ks.e2_2
import ks.p1_2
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
    savedStateHandle: t0_2,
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
    private val photos: d2_2<List<File>> = e2_2.a(listOf<File>())
    val textsFlow: p1_2<List<File>> = kotlin.jvm.internal.k_2.f(photos)

    /**
     * When the buffer is full, a new event evicts the oldest one instead of suspending the sender.
     */
    private val eventChannel = js.i_2.a(
        onBufferOverflow = js.a_2.DROP_OLDEST,
        onUndeliveredElement = null,
    )
    val eventFlow = kotlin.jvm.internal.k_2.D(eventChannel)

    private val locationResultKey = "locationOutDatedResultCode"
    private val stateHolder: StateHolder<ScanIdViewState>

    init {
        // The args arrive URL-encoded under "argumentPlaceholder". A missing key throws during
        // construction, and a JSON null fails the !! check.
        args = b0_2(b0_2.a_2())
            .a(EndRidePhotoArgs::class.java)
            .b(
                URLDecoder.decode(
                    savedStateHandle.b<String>("argumentPlaceholder")
                        ?: throw Throwable("argumentPlaceholder not set"),
                    "utf-8"
                )
            )!!

        stateHolder = StateHolder(p0_2.l(this), ScanIdViewState(),
            { context: nr.f_2 ->
                hs.f_2.b(h0_2.a(context), null, null, EndRidePhotoStateLoader(this, null), 3)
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
            p0_2.l(this),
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
