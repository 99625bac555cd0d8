/*
 * Adjusts the shared available-vehicle count: it first raises the count to the minimum, then
 * replaces a count that is still zero with the default.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState

class SetMinimumCountCoroutine(
    val minimumCount: Int,
    val defaultCount: Int,
    val availableVehiclesCount: MutableIntState,
) {
    fun run() {
        if (minimumCount > availableVehiclesCount.intValue) {
            availableVehiclesCount.intValue = minimumCount
        }

        // Runs after the raise. For example, a minimum of 0, a count of 0 and a default of 5 give
        // 5.
        if (availableVehiclesCount.intValue == 0) {
            availableVehiclesCount.intValue = defaultCount
        }
    }
}
