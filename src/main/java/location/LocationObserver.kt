package location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Watches the device's location.
 */
interface LocationObserver {
    /** null until availability is known. */
    val locationAvailable: StateFlow<Boolean?>

    /** Checks whether location is available, starts updates if it is and hands [block] the answer. */
    fun requestLocation(block: ((Boolean) -> Unit)?, lifecycleScope: CoroutineScope)
}
