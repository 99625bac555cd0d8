// Stands in for the Maps KTX extensions (com.google.maps.android:maps-ktx).
package com.google.maps.android.ktx

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Emits each time the camera comes to rest; holds the map's camera-idle listener while collected. */
fun GoogleMap.cameraIdleEvents(): Flow<Unit> = callbackFlow {
    setOnCameraIdleListener { trySend(Unit) }
    awaitClose { setOnCameraIdleListener(null) }
}
