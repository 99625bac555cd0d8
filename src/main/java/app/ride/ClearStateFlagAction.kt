/*
 * No-argument callback that resets the view model's stateFlag to false.
 */
package app.ride

import tormevan.app.ui.screens.home.taxi.RequestTaxiRideViewModel

internal class ClearStateFlagAction(
    private val viewModel: RequestTaxiRideViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.stateFlag.value = false
    }
}
