package tormevan.app.ui.screens.endridephoto

import app.camera.EndRideNavigationCollector
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import results.ResultKey
import results.collectNavigationResult

/** The screen's first look: the no-camera notice's answer closes the photo screen (EndRideNavigationCollector). */
internal class EndRidePhotoStateLoader(
    private val model: EndRidePhotoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        collectNavigationResult(
            model.navigator.entry(EndRidePhotoViewModel.ROUTE),
            ResultKey.NoCameraFoundNavigationResult,
            EndRideNavigationCollector(model, null) as suspend (Boolean) -> Any?,
        )
    }
}

/** The location gate opened instead of the end: the done button stops loading. */
internal class BelmeTraStateUpdate private constructor() :
    (EndRidePhotoViewModel.ScanIdViewState) -> EndRidePhotoViewModel.ScanIdViewState {
    override fun invoke(state: EndRidePhotoViewModel.ScanIdViewState) = state.copy(doneButtonLoading = false)

    companion object {
        val INSTANCE = BelmeTraStateUpdate()
    }
}
