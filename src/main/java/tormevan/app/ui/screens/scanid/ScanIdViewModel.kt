package tormevan.app.ui.screens.scanid

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.UiStateStore
import dialog.DialogHost
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.NavigationCommand
import results.ResultKey
import results.launchCollecting
import translation.TranslationRepository

/**
 * Photographs an ID document, one side a step (front, then back). Each photo can be retaken; after
 * the last one the photos go back to the screen that opened this one as ImagesNavigationResult
 * (registration sends them with the sign-up).
 */
class ScanIdViewModel(
    val localization: TranslationRepository,
    private val dialogHost: DialogHost,
) : BaseViewModel<ScanIdViewModel.ScanIdUiState>() {

    data class ScanIdUiState(
        val current: Int = 1,
        val total: Int = SIDES,
        val photoFile: File? = null,
        val photos: List<File> = emptyList(),
        val flashOn: Boolean = false,
        val useFrontCamera: Boolean = false,
    ) : UiStateStore.UiState {
        val isLastStep: Boolean get() = current == total
    }

    /** The files the camera is to write its next pictures to. */
    val captureRequests = MutableSharedFlow<File>()

    override val stateHolder: UiStateStore<ScanIdUiState> =
        UiStateStore(viewModelScope, ScanIdUiState(), { context ->
            // Without a camera the no-camera screen opens; its answer closes this one too.
            launchCollecting(navigator.entry(ROUTE), ResultKey.NoCameraFoundNavigationResult, CoroutineScope(context)) {
                onBackButtonClick()
                true
            }
        })

    val uiStore: UiStateStore<ScanIdUiState> get() = stateHolder

    fun onImageSaved(path: String) = updateState { it.copy(photoFile = File(path)) }

    fun onRetakeButtonClick() = updateState { it.copy(photoFile = null) }

    fun onNextClick() {
        val state = viewState.value
        val photo = state.photoFile ?: return
        val photos = state.photos + photo
        if (state.isLastStep) {
            navigator.navigate(
                NavigationCommand.PopBackStack(
                    ROUTE, true, NavigationCommand.NavigationArgs(photos, ResultKey.ImagesNavigationResult.key, null),
                ),
            )
        } else {
            updateState { it.copy(current = it.current + 1, photoFile = null, photos = photos) }
        }
    }

    fun onSwitchCameraClick() = updateState { it.copy(useFrontCamera = !it.useFrontCamera) }

    fun onFlashButtonClick() = updateState { it.copy(flashOn = !it.flashOn) }

    fun onTakePictureError(exception: Exception) = dialogHost.handle(exception)

    fun onCameraPermissionDenied() = onBackButtonClick()

    override fun onBackButtonClick() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        const val ROUTE = "scanIdRoute"

        /** The document's front and back. */
        const val SIDES = 2
    }
}
