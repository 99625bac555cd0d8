// Stands in for Google Maps' visible region (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

/** The four corners of the map's view. */
class VisibleRegion(val nearLeft: LatLng, val nearRight: LatLng, val farLeft: LatLng, val farRight: LatLng)
