// Stands in for Google Maps' marker images (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

import android.graphics.Bitmap

/** A marker's image. */
class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(image)
}
