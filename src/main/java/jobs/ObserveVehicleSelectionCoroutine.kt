package jobs

import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/** Keeps the last vehicle the rider selected (SharingHomeViewModel.lastSelectedVehicle). */
class ObserveVehicleSelectionCoroutine(private val model: SharingHomeViewModel) {
    suspend fun run() {
        model.selectedVehicle.collect { vehicle -> if (vehicle != null) model.lastSelectedVehicle = vehicle }
    }
}
