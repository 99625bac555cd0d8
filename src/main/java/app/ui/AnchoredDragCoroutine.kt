package app.ui

suspend fun AnchoredDraggableState<Any>.anchoredDragCoroutine(block: suspend AnchoredDragScope.(AnchorValue<Any>) -> Unit) {
    // Each run of block gets the anchors value supplied by inputs.
    runWithLatest(inputs = { anchors }) { latestAnchors ->
        dragScope.block(latestAnchors)
    }
}
