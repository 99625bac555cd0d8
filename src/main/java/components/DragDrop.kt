/*
 * Creates and remembers a drag-to-reorder state for a lazy list and launches
 * DragDropStateRememberCoroutine for it. A new list state or item count gives a new state and
 * restarts that coroutine.
 */
package components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import app.ui.DragDropState
import app.ui.DragDropStateRememberCoroutine

/** Drag-to-reorder for the [itemCount] items of the list in [listState]; moves go to [onMove]. */
@Composable
fun rememberDragDropState(listState: LazyListState, itemCount: Int, onMove: (Int, Int) -> Unit): DragDropState {
    // Read through this holder, the latest onMove is called without rebuilding the state.
    val currentOnMove = rememberUpdatedState(onMove)
    val state = remember(listState, itemCount) {
        DragDropState(listState) { from, to -> currentOnMove.value(from, to) }
    }
    LaunchedEffect(state) {
        DragDropStateRememberCoroutine(state, listState)
    }
    return state
}
