package app.ui

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

/** Scrolls the list by every amount received from the drag state's channel. */
suspend fun DragDropStateRememberCoroutine(dragDropState: DragDropState, lazyListState: LazyListState) {
    // Runs until the coroutine is cancelled or the closed channel makes receive throw.
    while (true) {
        val delta = dragDropState.scrollChannel.receive()
        lazyListState.scrollBy(delta)
    }
}
