/*
 * Answers true for any marker; the companion holds a single reusable instance.
 */
package app.ridehistory.ui

import com.google.android.gms.maps.model.Marker

class AlwaysTrueFilter : (Marker) -> Boolean {
    override fun invoke(marker: Marker) = true

    companion object {
        val instance = AlwaysTrueFilter()
    }
}
