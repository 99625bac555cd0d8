/*
 * Forwards each emitted availability value into the view model's state as a
 * LocationAvailableUpdate.
 */
package tormevan.core.ui.screens.belmetra

import kotlinx.coroutines.flow.FlowCollector

class LocationAvailabilityCollector(
    private val model: BelmeTraViewModel,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        model.setState(null, LocationAvailableUpdate(value))
    }
}
