/*
 * Marker click listener that hands the clicked marker, and every reference it holds, to a new
 * VehicleTapCoroutine launched in the given scope. It keeps no state of its own beyond these
 * references. Each click launches and returns at once, so one click never waits for the coroutine
 * of the previous one.
 */
package app.ui.sharing;

import androidx.compose.runtime.MutableState;

import app.ride.home.RideOperatingState;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    public final GoogleMap mapManager;

    public final Function1 onResult;

    public final Function1 onSelect;

    public final CoroutineScope scope;

    public final RideOperatingState stateHolder;

    public final MutableState state;

    public final SharingHomeViewModel sharingHomeViewModel;

    public final VehicleCardViewModel vehicleCardViewModel;

    /**
     * The select callback comes fourth and the result callback last. Both are plain Function1, so
     * swapping them at a call site would still compile.
     */
    public MarkerClickListener(CoroutineScope coroutineScope, SharingHomeViewModel sharingHomeViewModel, GoogleMap googleMap, Function1 function1, VehicleCardViewModel vehicleCardViewModel, RideOperatingState rideOperatingState, MutableState mutableState, Function1 function12) {
        this.scope = coroutineScope;
        this.sharingHomeViewModel = sharingHomeViewModel;
        this.mapManager = googleMap;
        this.onSelect = function1;
        this.vehicleCardViewModel = vehicleCardViewModel;
        this.stateHolder = rideOperatingState;
        this.state = mutableState;
        this.onResult = function12;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
    public final boolean onMarkerClick(Marker marker) {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VehicleTapCoroutine(this.sharingHomeViewModel, marker, this.mapManager, this.onSelect, this.vehicleCardViewModel, this.stateHolder, this.state, this.onResult, null));
        // Returning true marks the click as consumed, so the map skips its default marker
        // behaviour of moving the camera and showing an info window.
        return true;
    }
}
