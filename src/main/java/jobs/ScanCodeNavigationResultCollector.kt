package jobs

import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/**
 * A scanned or typed vehicle code (ScanCodeNavigationResult): the vehicle with that code, when the
 * map holds it, becomes the selected one. The code stays for the ride card's vehicle check, which
 * takes it off (false: not consumed here).
 */
class ScanCodeNavigationResultCollector(
    private val model: SharingHomeViewModel,
    @Suppress("unused") private val scope: CoroutineScope,
) : suspend (String) -> Boolean {
    override suspend fun invoke(code: String): Boolean {
        val vehicle = model.vehicles.value?.firstOrNull { it.code == code }
        if (vehicle != null && model.canChangeSelection(false)) model.selectedVehicleId.value = vehicle.id
        return false
    }
}
