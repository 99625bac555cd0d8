/*
 * Replaces the view state's isLocationAvailable with the given value, including null, and copies
 * the other fields.
 */
package tormevan.core.ui.screens.belmetra

import tormevan.core.ui.screens.belmetra.BelmeTraViewModel.BelmeTraViewState

class LocationAvailableUpdate(
    private val isAvailable: Boolean?,
) : (BelmeTraViewState) -> BelmeTraViewState {
    override fun invoke(
        current: BelmeTraViewState,
    ): BelmeTraViewState {
        return current.copy(isLocationAvailable = isAvailable)
    }
}
