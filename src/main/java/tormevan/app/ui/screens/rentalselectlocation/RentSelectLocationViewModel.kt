/*
 * Exposes the zone list and pickup flag, decoded once from the navigation arguments when the view
 * model is built. A clicked zone goes back through the navigator to "homeRoute" as a
 * RentZoneResult made of the zone id and the pickup flag.
 */
package tormevan.app.ui.screens.rentalselectlocation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import app.ui.rentselect.RentZoneResult
import navigation.NavigationCommand
import navigation.Navigator
import tt.AuthRepository

class RentSelectLocationViewModel(
    savedStateHandle: SavedStateHandle,
    private val dataSource: AuthRepository,
    private val navigator: Navigator,
) : ViewModel() {
    /**
     * The argument is a URL-encoded JSON string stored under "argumentPlaceholder". A missing key
     * throws Throwable and a JSON null fails on the trailing !!, so a bad argument makes
     * construction fail.
     */
    private val args: RentSelectLocationArgs = Moshi.Builder().build().let { moshi ->
        val json = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        val decoded = URLDecoder.decode(json, "utf-8")
        moshi.adapter(RentSelectLocationArgs::class.java).fromJson(decoded)
    }!!

    val zones: List<Location> get() = args.zones
    val isPickup: Boolean get() = args.pickupLocation

    /** Sends the picked zone back to the rental home. */
    fun onZoneClick(zone: Location) =
        navigator.navigateBackWithResult(RentZoneResult(zone.id, args.pickupLocation), RentZoneResult.KEY, "homeRoute")

    fun onBackClick() = navigator.navigate(NavigationCommand.NavigateToRoute("rentSelectLocationRoute/{argumentPlaceholder}", true))

}
