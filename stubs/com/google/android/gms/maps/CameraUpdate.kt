// Stands in for Google Maps' camera updates (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

/** A change of the camera, worked out against the screen the map is drawn on. */
class CameraUpdate internal constructor(internal val apply: (CameraPosition, Viewport) -> CameraPosition)
