package app.ui

import androidx.compose.material.BottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragDropCollapseAction(private val scope: CoroutineScope, private val state: SheetController) : () -> Boolean {

    override fun invoke(): Boolean {
        // The collapse starts only when the sheet state accepts Collapsed.
        if (state.sheetState.confirmValueChange(BottomSheetValue.Collapsed)) {
            scope.launch {
                state.collapse()
            }
        }
        // Reported as handled even when the collapse was refused.
        return true
    }
}
