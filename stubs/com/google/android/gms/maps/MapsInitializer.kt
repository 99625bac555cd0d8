// Stands in for Google Maps' initializer (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps

import android.content.Context

/** The stand-in map needs no set-up: the callback hears at once that the renderer is ready. */
object MapsInitializer {
    enum class Renderer { LEGACY, LATEST }

    @JvmStatic
    fun initialize(context: Context, renderer: Renderer?, callback: OnMapsSdkInitializedCallback?): Int {
        callback?.onMapsSdkInitialized(renderer ?: Renderer.LATEST)
        return 0
    }
}

fun interface OnMapsSdkInitializedCallback {
    fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer)
}
