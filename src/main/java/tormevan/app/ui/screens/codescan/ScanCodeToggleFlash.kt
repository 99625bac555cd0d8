/*
 * Returns a view state with isFlashOn flipped and the same title; dialog is not carried over, so
 * it takes its default.
 */
package tormevan.app.ui.screens.codescan

import tormevan.app.ui.screens.codescan.ScanCodeViewModel.ScanCodeViewState

object ScanCodeToggleFlash : (ScanCodeViewState) -> ScanCodeViewState {
    override operator fun invoke(viewState: ScanCodeViewState): ScanCodeViewState {
        val isFlashOn = !viewState.isFlashOn
        return ScanCodeViewState(title = viewState.title, isFlashOn = isFlashOn)
    }
}
