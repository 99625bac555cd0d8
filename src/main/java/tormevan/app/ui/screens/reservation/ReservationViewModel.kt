/*
 * Decodes the ReservationArgs once, when the view model is built, from the URL-encoded JSON string
 * stored under "argumentPlaceholder" in the saved state.
 */
package tormevan.app.ui.screens.reservation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import navigation.Navigator
import rider.AuthRepository

class ReservationViewModel(
    savedStateHandle: SavedStateHandle,
    private val dataSource: AuthRepository,
    private val navigator: Navigator,
) : ViewModel() {
    /**
     * A missing argument throws Throwable and a JSON null fails on !!, so either one makes
     * construction fail.
     */
    private val args: ReservationArgs = Moshi.Builder().build().let { moshi ->
        val json = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        val decoded = URLDecoder.decode(json, "utf-8")
        moshi.adapter(ReservationArgs::class.java).fromJson(decoded)!!
    }
}
