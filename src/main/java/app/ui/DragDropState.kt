package app.ui

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.channels.Channel

/**
 * Moving one item of a lazy list by dragging it: the dragged item follows the finger, passing
 * the middle of a neighbour swaps the two through [onMove], and dragging past the list's edge
 * sends scroll amounts to [scrollChannel].
 */
class DragDropState(
    private val listState: LazyListState,
    private val onMove: (Int, Int) -> Unit,
) {
    /** Scroll amounts for the list while an item is dragged past its edge. */
    val scrollChannel = Channel<Float>(Channel.UNLIMITED)

    /** Index of the dragged item, null when nothing is dragged. */
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    /** How far the dragged item has moved from where its layout puts it. */
    var draggingItemOffset by mutableFloatStateOf(0f)
        private set

    private var startOffset = 0f
    private var dragged = 0f

    private fun itemInfo(index: Int): LazyListItemInfo? =
        listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }

    /** Starts dragging the visible item with [key]. */
    fun onDragStart(key: Any) {
        val item = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key } ?: return
        draggingItemIndex = item.index
        startOffset = item.offset.toFloat()
        dragged = 0f
        draggingItemOffset = 0f
    }

    fun onDrag(delta: Float) {
        val index = draggingItemIndex ?: return
        val current = itemInfo(index) ?: return
        dragged += delta
        val top = startOffset + dragged
        val middle = top + current.size / 2f
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.index != index && middle.toInt() in it.offset until (it.offset + it.size)
        }
        if (target != null) {
            onMove(index, target.index)
            draggingItemIndex = target.index
        }
        draggingItemOffset = top - (itemInfo(draggingItemIndex ?: index)?.offset ?: current.offset)
        val viewportStart = listState.layoutInfo.viewportStartOffset
        val viewportEnd = listState.layoutInfo.viewportEndOffset
        when {
            top < viewportStart -> scrollChannel.trySend(top - viewportStart)
            top + current.size > viewportEnd -> scrollChannel.trySend(top + current.size - viewportEnd)
        }
    }

    fun onDragEnd() {
        draggingItemIndex = null
        draggingItemOffset = 0f
    }
}
