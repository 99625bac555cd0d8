/*
 * Feeds the driver-info screen. The route argument is URL-decoded and parsed to get the ride id,
 * and that id drives a DriverInfoSource whose flow is turned into a state flow for the screen.
 * Going back pops this screen's route.
 */
package tormevan.app.ui.screens.taxidriverinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.squareup.moshi.Moshi

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

import navigation.NavigationCommand
import navigation.Navigator

import ride.status.DriverLoader
import ride.status.RideLoader
import ride.status.RideRepository

import rideinfo.DriverInfoSource

class TaxiDriverInfoViewModel(
    rideRepository: RideRepository,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
) : ViewModel() {
    private val args =
        savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
    private val moshi = Moshi.Builder().build()
    val decodedArg: TaxiDriverInfoArgs =
        moshi.adapter(TaxiDriverInfoArgs::class.java)
            .fromJson(java.net.URLDecoder.decode(args, "utf-8"))!!

    /**
     * Consecutive equal values are dropped. The state is null until the source first emits, and
     * the upstream is kept running for 5000 ms after the last collector leaves, so a gap shorter
     * than that does not restart it.
     */
    val driverInfoState = (
        DriverInfoSource(
            RideLoader(rideRepository, decodedArg.rideId, null),
            rideRepository.atomState,
            loadDriver = DriverLoader(rideRepository, null)
        ).flow
    ).distinctUntilChanged().stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000L),
        null
    )

    fun onBackButtonClick() {
        navigator.navigate(NavigationCommand.PopBackStack("taxiDriverInfoRoute/{argumentPlaceholder}", true))
    }
}
