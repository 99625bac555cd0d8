/*
 * Flow collector that moves the given MapFragment to action_global_blankFragment whenever it
 * receives true, and ignores false.
 */
package tormevan.app.features.map

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import goon.app.R
import kotlinx.coroutines.flow.FlowCollector

class MapNavigationCollector(
    private val fragment: MapFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_blankFragment))
        }
    }
}
