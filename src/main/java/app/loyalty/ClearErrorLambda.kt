/*
 * Zero-argument callback that resets the loyalty view model's error to null.
 */
package app.loyalty

import tormevan.app.ui.screens.loyalty.LoyaltyViewModel

class ClearErrorLambda(private val viewModel: LoyaltyViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.error.value = null
    }
}
