// Stands in for Google Maps' UI settings (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps

/** The map's own controls; the stand-in draws none, so it only keeps what was set. */
class UiSettings internal constructor() {
    var isZoomControlsEnabled: Boolean = true
    var isMyLocationButtonEnabled: Boolean = true
}
