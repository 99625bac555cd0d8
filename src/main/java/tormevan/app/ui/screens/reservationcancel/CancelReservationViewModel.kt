/*
 * Keeps the cancel-reservation screen open until the reservation's expiration time and then pops
 * it off the back stack. The expiration comes from the navigation arguments as an elapsed-realtime
 * value. A coroutine started in init waits out the remaining time before it navigates, and it ends
 * with viewModelScope if the view model is cleared first.
 */
package tormevan.app.ui.screens.reservationcancel

import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigator.NavigationEvent
import navigation.Navigator
import tt.AuthRepository

class CancelReservationViewModel(
    savedStateHandle: SavedStateHandle,
    private val dataSource: AuthRepository,
    private val navigator: Navigator,
) : ViewModel() {
    private val args: CancelReservationArgs = Moshi.Builder().build().let { moshi ->
        val json = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        val decoded = URLDecoder.decode(json, "utf-8")
        moshi.adapter(CancelReservationArgs::class.java).fromJson(decoded)!!
    }

    init {
        // Leave this screen once the reservation has expired.
        viewModelScope.launch {
            // Both values are on the elapsed-realtime clock in milliseconds. For example, an
            // expiration of 120000 at a current time of 90000 gives a 30000 ms wait. An expiration
            // that has already passed skips the delay and pops at once.
            val timeToFinishReservation = args.reservationExpirationRealtime - SystemClock.elapsedRealtime()
            if (timeToFinishReservation > 0)
                delay(timeToFinishReservation)
            navigateToCancelRoute()
        }

    }

    private fun navigateToCancelRoute() {
        navigator.navigate(
            NavigationEvent.PopBackStack("cancelReservationRoute/{argumentPlaceholder}", true)
        )
    }

}
