/*
 * Callback that collapses the bottom sheet in a coroutine only if the sheet's drag state accepts
 * the Collapsed value.
 */
package app.ui

import androidx.compose.material.BottomSheetValue
import androidx.compose.material.BottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragDropCollapseAction(private val scope: CoroutineScope, private val state: BottomSheetState) : () -> Boolean {

    override fun invoke(): Boolean {
        if (state.anchoredDraggableState.confirmValueChange(BottomSheetValue.Collapsed)) {
            scope.launch {
                state.collapse()
            }
        }
        // Reports the call as handled even when the collapse is refused.
        return true
    }
}
