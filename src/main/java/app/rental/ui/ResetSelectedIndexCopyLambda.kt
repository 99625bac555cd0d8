/*
 * Callback that sets the view model's selectedIndex back to 0 each time it is invoked.
 */
package app.rental.ui

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class ResetSelectedIndexCopyLambda(val viewModel: RentalHomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.selectedIndex.value = 0
    }
}
