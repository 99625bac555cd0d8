/*
 * Forwards a received Throwable to the home view model's errorHandler for handling.
 */
package app.ui.sharing

import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class ReservedVehicleErrorCollector(private val model: SharingHomeViewModel) {
    suspend fun collect(throwable: Throwable) {
        model.errorHandler.handle(throwable)
    }
}
