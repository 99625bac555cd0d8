package app.rental.ui

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

/** [getZonesCoroutine] as a launch block; a failed fetch opens the error dialog. */
class GetZonesCoroutine(private val viewModel: RentalHomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.getZonesCoroutine()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.requestRunner.handle(e)
        }
    }
}
