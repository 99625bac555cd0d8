/*
 * Suspending runner that only asks the view model to send its location event.
 */
package tormevan.app.ui.screens.home.sharing

class LoadDataCoroutine(
    val viewModel: SharingHomeViewModel,
) {
    suspend fun run() {
        viewModel.sendLocationEvent()
    }
}
