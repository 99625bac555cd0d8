/*
 * Lays out the pricing screen as a Box: a top bar over a scrolling body, with the subscription
 * section drawn over the bottom once the state is Groups. The section reports its height in pixels
 * through a callback, and that height, converted to dp, goes to the body so it can leave room
 * below its end. The scroll state's canScrollForward goes back to the section.
 */
package tormevan.app.ui.screens.vehiclepricing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.TopBar

/**
 * The pricing screen: the vehicle's price groups under a top bar, and the subscription's note and
 * button pinned to the bottom (the list keeps room for them below its end).
 */
@Composable
fun VehiclePricingScreen(model: VehiclePricingViewModel = hiltViewModel()) {
    val state by model.viewState.collectAsStateWithLifecycle()
    val strings by model.localizationRepository.strings().collectAsStateWithLifecycle()
    // The section's height in pixels; it is 0 until the section reports, and while loading it
    // stays 0.
    val sectionHeight = remember { mutableIntStateOf(0) }
    val scroll = rememberScrollState()
    Box(Modifier.fillMaxSize().background(Color.White)) {
        Column(Modifier.fillMaxSize()) {
            // Back sends Primary, which the view model handles as going back.
            TopBar(strings["vehicle.pricing.info.title"], onBackClick = { model.onUiEvent(VehiclePricingUiEvent.Primary) })
            Column(Modifier.verticalScroll(scroll)) {
                // toDp().value gives a plain dp number: for example, 300 px at density 2.0 gives
                // 150f.
                VehiclePricingCoreUi(state, with(LocalDensity.current) { sectionHeight.intValue.toDp().value })
            }
        }
        (state as? VehiclePricingState.Groups)?.let {
            // The section's chosen id is sent as IntValue, which the view model answers by opening
            // the subscriptions.
            SubscriptionSection(this, strings, it, scroll.canScrollForward, { height -> sectionHeight.intValue = height }) { id ->
                model.onUiEvent(VehiclePricingUiEvent.IntValue(id))
            }
        }
    }
}
