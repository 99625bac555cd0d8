/*
 * Clears the selection through clearSelectionIfAllowed only when the first loading value from the
 * vehicle card is false. While the card loads, nothing changes.
 */
package app.ui.sharing

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

suspend fun vehicleSelectionCoroutine(cardViewModel: VehicleCardViewModel, viewModel: SharingHomeViewModel) {
    val isVehicleCardLoading: Boolean = cardViewModel.loading.first()
    if (!isVehicleCardLoading) {
        viewModel.clearSelectionIfAllowed()
    }
}
