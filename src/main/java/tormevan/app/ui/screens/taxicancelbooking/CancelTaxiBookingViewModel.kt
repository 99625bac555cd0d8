/*
 * Decodes the ride id from the route's URL-encoded JSON argument at construction. On the positive
 * button it runs cancelScheduledRide through the dialog host, with two continuation objects as
 * extra steps, and clears isLoading when the request ends.
 */
package tormevan.app.ui.screens.taxicancelbooking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taxi.CancelTaxiBookingClickContinuation
import app.taxi.CancelTaxiResultContinuation
import com.squareup.moshi.Moshi
import dialog.DialogHost
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.NavigationCommand
import navigation.Navigator
import ride.status.RideRepository
import tormevan.app.data.taxi.TaxiCancelScheduledRideResponse
import translation.TranslationRepository

/**
 * Asks whether to cancel one scheduled ride (cancelTaxiBookingRoute); the answer goes to homeRoute
 * and, when the ride went, to the scheduled rides list (CancelTaxiResultContinuation).
 */
class CancelTaxiBookingViewModel(
    savedStateHandle: SavedStateHandle,
    @JvmField val navigator: Navigator,
    private val rideRepository: RideRepository,
    private val dialogHost: DialogHost,
    val translationRepository: TranslationRepository,
) : ViewModel() {

    /**
     * Decoded once: a missing argument throws, and a null decode result fails at the !!.
     */
    @JvmField
    val args: CancelTaxiBookingArgs = Moshi.Builder().build().adapter(CancelTaxiBookingArgs::class.java).fromJson(
        URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"), "utf-8"),
    )!!

    /**
     * Within this class it is only reset to false, in onFinish.
     */
    @JvmField
    val isLoading = MutableStateFlow(false)

    @Suppress("UNCHECKED_CAST")
    fun onPositiveButtonClick() {
        // The casts turn the continuation objects into the plain suspend function types that
        // execute takes; the second one receives the cancel response.
        dialogHost.execute(
            viewModelScope,
            CancelTaxiBookingClickContinuation(this, null) as suspend () -> Unit,
            { rideRepository.cancelScheduledRide(args.rideId) },
            CancelTaxiResultContinuation(this, null) as suspend (TaxiCancelScheduledRideResponse) -> Unit,
            onFinish = { isLoading.value = false },
        )
    }

    fun onDismissRequest() {
        // Pops by the route pattern with inclusive true, so the dialog's own entry leaves the back
        // stack too.
        navigator.navigate(NavigationCommand.PopBackStack("cancelTaxiBookingRoute/{argumentPlaceholder}", true))
    }
}
