/*
 * Callable action that sets _loadingPickersButtons on the view model back to 0.
 */
package app.rental.ui

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class ClearSelectionAction(private val viewModel: RentalHomeViewModel) : () -> Unit {
    override fun invoke() { viewModel._loadingPickersButtons.value = 0 }
}
