/*
 * Wraps two map-tap handlers as functions of a coroutine scope and a continuation, so a caller
 * holding just those two values can run them. Each class stores what its suspend function needs.
 * invoke wraps the call in a suspend block, and runBlock calls that block directly with the given
 * scope and continuation. The result is either the block's value or the coroutine suspension
 * marker, which tells the caller the work will resume later through that same continuation.
 */
package app.ui.sharing

import androidx.compose.runtime.MutableState
import app.ride.home.RideOperatingState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tormevan.app.data.map.ZoneEntity
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

// The map listeners (Java) launch these as coroutine blocks: each runs its suspend function.

@Suppress("UNCHECKED_CAST")
private fun runBlock(block: suspend CoroutineScope.() -> Unit, scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
    (block as (CoroutineScope, Continuation<Unit>) -> Any?)(scope, continuation)

/** A map tap: clears the selection unless the card is busy (vehicleSelectionCoroutine). */
class VehicleSelectionCoroutine(
    private val cardViewModel: VehicleCardViewModel,
    private val viewModel: SharingHomeViewModel,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    // The caller's scope and continuation go straight through, so vehicleSelectionCoroutine
    // suspends and resumes on the caller's continuation.
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        runBlock({ vehicleSelectionCoroutine(cardViewModel, viewModel) }, scope, continuation)
}

/** A marker tap (vehicleTapCoroutine). */
class VehicleTapCoroutine(
    private val viewModel: SharingHomeViewModel,
    private val marker: Marker,
    private val map: GoogleMap,
    private val onZoneSearch: (Pair<ZoneEntity, Polygon>) -> Unit,
    private val cardViewModel: VehicleCardViewModel,
    private val rideState: RideOperatingState?,
    private val showFreeFloatingMarkers: MutableState<Boolean?>,
    private val onMarkersFound: (Int) -> Unit,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = runBlock({
        // The stored values go to vehicleTapCoroutine in constructor order, completion aside.
        vehicleTapCoroutine(viewModel, marker, map, onZoneSearch, cardViewModel, rideState, showFreeFloatingMarkers, onMarkersFound)
    }, scope, continuation)
}
