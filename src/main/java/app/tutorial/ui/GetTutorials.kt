package app.tutorial.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tormevan.app.data.tutorial.Tutorial
import tormevan.app.ui.screens.tutorial.TutorialViewModel

/** The route's flow's tutorial from the back end. */
class GetTutorialsCoroutine(private val viewModel: TutorialViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend () -> Tutorial {
    override suspend fun invoke(): Tutorial = viewModel.api.tutorial(viewModel.args.flow)
}

/** A failed fetch ends the loading; the error dialog opens (false). */
class GetTutorialsDelayedCoroutine(
    private val viewModel: TutorialViewModel,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Throwable) -> Boolean {
    override suspend fun invoke(failure: Throwable): Boolean {
        viewModel.updateState { it.copy(isLoading = false) }
        return false
    }
}

/** Stops the tutorial's video when its page leaves the composition. */
class VideoViewDisposer(private val view: android.widget.VideoView) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() = view.stopPlayback()
}
