/*
 * Reads the first session settings, sets pendingCount from them, waits for the first zone load,
 * then copies the same count into cachedCount.
 */
package app.ui.sharing

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class SharingHomeZonesJob(private val viewModel: SharingHomeViewModel) {

    suspend operator fun invoke() {
        val settings = viewModel.sessionStore.observe().first()
        viewModel.pendingCount = settings.count
        viewModel.regionProvider.loadZones().first()
        viewModel.cachedCount = settings.count
    }
}
