/*
 * Suspends until the sheet has hidden, then calls onDismiss; if the coroutine is cancelled while
 * hiding, onDismiss is not called.
 */
package app.ui.sharing

import androidx.compose.material.ModalBottomSheetState

class MapFilterSheetDismissCoroutine(
    private val sheetState: ModalBottomSheetState,
    private val onDismiss: () -> Unit,
) {
    suspend fun invokeSuspend() {
        sheetState.hide()
        onDismiss()
    }
}
