/*
 * Google Maps click listener. Every map click launches VehicleSelectionCoroutine in the given
 * scope with both view models, and the clicked position is not passed on.
 */
package app.ui.sharing;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

public final class MapClickListener implements GoogleMap.OnMapClickListener {

    public final CoroutineScope scope;

    public final SharingHomeViewModel sharingHomeViewModel;

    public final VehicleCardViewModel vehicleCardViewModel;

    public MapClickListener(CoroutineScope coroutineScope, VehicleCardViewModel vehicleCardViewModel, SharingHomeViewModel sharingHomeViewModel) {
        this.scope = coroutineScope;
        this.vehicleCardViewModel = vehicleCardViewModel;
        this.sharingHomeViewModel = sharingHomeViewModel;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapClickListener
    public final void onMapClick(LatLng latLng) {
        // An empty context and DEFAULT start mean the coroutine inherits the scope's context and
        // is scheduled right away; onMapClick returns without waiting for it.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VehicleSelectionCoroutine(this.vehicleCardViewModel, this.sharingHomeViewModel, null));
    }
}
