/*
 * Callable that starts the filter sheet dismissal in the given scope and returns at once, without
 * waiting for the sheet to hide or for onDismiss to run.
 */
package app.ui.sharing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

class MapFilterSheetDismissAction(
    private val sheetState: ModalBottomSheetState,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch { MapFilterSheetDismissCoroutine(sheetState, onDismiss).invokeSuspend() }
    }
}
