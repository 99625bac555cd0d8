/*
 * Polygon click listener for zones. The view model first gets a chance to clear an existing
 * selection. Only when it does not is a ZoneEntity-tagged polygon reported to the callback,
 * together with the polygon itself.
 */
package app.ui.sharing;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import tormevan.app.data.map.ZoneEntity;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;

public final class ZoneClickListener implements GoogleMap.OnPolygonClickListener {

    public final Function1 onZoneSelected;

    public final SharingHomeViewModel viewModel;

    public ZoneClickListener(SharingHomeViewModel sharingHomeViewModel, Function1 function1) {
        this.viewModel = sharingHomeViewModel;
        this.onZoneSelected = function1;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnPolygonClickListener
    public final void onPolygonClick(Polygon polygon) {
        // A true result ends handling, so this click does not select a zone.
        if (this.viewModel.clearSelectionIfAllowed()) {
            return;
        }
        Object tag = polygon.getTag();
        // Polygons with a null tag or a tag of another type are ignored.
        if (tag instanceof ZoneEntity) {
            this.onZoneSelected.invoke(new Pair<>(tag, polygon));
        }
    }
}
