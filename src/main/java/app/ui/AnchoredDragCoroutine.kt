/*
 * Runs a suspending drag block inside the state's anchoredDragScope, passing it the anchors value
 * that restartable supplies through its inputs lambda.
 */
package app.ui

import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors

suspend fun AnchoredDraggableState<Any>.anchoredDragCoroutine(block: suspend AnchoredDragScope.(DraggableAnchors<Any>) -> Unit) {
    restartable(inputs = { anchors }) { latestAnchors ->
        anchoredDragScope.block(latestAnchors)
    }
}
