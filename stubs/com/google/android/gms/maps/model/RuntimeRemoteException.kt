// Stands in for Google Maps' remote failure (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

/** A failure of the map; the stand-in map runs in the app, so it has none of its own. */
class RuntimeRemoteException(message: String) : RuntimeException(message)
