package belmetra

import kotlinx.coroutines.flow.first
import navigation.NavigationCommand
import tormevan.app.ui.screens.belmetra.BelmeTraViewModel

/** Waits for a location and then leaves the location mandatory route. */
class ObserveLocationFlowLambda(private val model: BelmeTraViewModel) {
    /**
     * Suspends until the first location arrives, then pops this route inclusively. If the flow
     * completes empty, first() throws.
     */
    suspend fun run() {
        model.locationSettings.locationFlow.first()
        model.navigator.navigate(
            NavigationCommand.PopBackStack("belmeTraRoute/{argumentPlaceholder}", true),
        )
    }
}
