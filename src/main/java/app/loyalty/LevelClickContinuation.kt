/*
 * Suspending step that asks the view model's loyalty repository to set the given level.
 */
package app.loyalty

import tormevan.app.ui.screens.loyalty.LoyaltyViewModel

class LevelClickContinuation(
    private val viewModel: LoyaltyViewModel,
    private val level: Int
) {
    suspend fun invokeSuspend() = viewModel.loyaltyRepository.setLevel(level)
}
