/*
 * Wraps the view model's parkingRepository.getUser call as an untyped suspend function.
 */
package app.ui.sharing

import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class GetUserAction(
    private val viewModel: SharingHomeViewModel
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return viewModel.parkingRepository.getUser()
    }
}
