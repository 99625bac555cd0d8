package tormevan.app.features.map

import app.map.coroutines.InitMapCoroutine
import com.google.android.gms.maps.SupportMapFragment
import kotlinx.coroutines.coroutineScope

/**
 * Sets up [supportMapFragment]'s map for this fragment; the observers it starts run until the
 * calling coroutine is cancelled.
 */
suspend fun MapFragment.initMapFragment(supportMapFragment: SupportMapFragment) = coroutineScope {
    InitMapCoroutine(this@initMapFragment, supportMapFragment).invoke(this)
}
