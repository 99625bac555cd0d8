/*
 * Callback that resets the view model's selectedIndex to 0 whenever it runs.
 */
package app.rental.ui

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class ResetSelectedIndexLambda(val viewModel: RentalHomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.selectedIndex.value = 0
    }
}
