/*
 * Compose building blocks for screens: a text that forwards to components.AppText, a reorderable
 * row and its drag handle, a ripple-free icon button and a map placeholder. The handle and the row
 * share one DragDropState. The handle feeds gesture starts, moves and ends into that state, and
 * ReorderableItem reads back the dragged index and its offset to lift and shift that row.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.zIndex
import app.ui.DragDropState
import goon.app.R
import theme.AppPalette

/**
 * Passes every argument on unchanged and in the same order, so this function adds only its
 * defaults.
 */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = components.AppText(text, modifier, color, fontSize, fontWeight, textAlign, letterSpacing, lineHeight, maxLines, style)

/** The drag state of a reorderable list's rows. */
typealias RowDragState = DragDropState

/**
 * A row of a reorderable list at [position]; while it is dragged it is drawn above the others at
 * the finger's offset and [content] gets true.
 */
@Composable
fun ReorderableItem(dragState: RowDragState, position: Int, content: @Composable (Boolean) -> Unit) {
    // Only the row whose position equals the dragging index moves. When no index matches, every
    // row draws at offset 0.
    val isDragging = dragState.draggingItemIndex == position
    // zIndex 1 draws the dragged row over the neighbours it slides across. graphicsLayer shifts
    // only the drawing, so the list's layout stays put during the drag.
    Box(
        modifier = Modifier
            .zIndex(if (isDragging) 1f else 0f)
            .graphicsLayer { translationY = if (isDragging) dragState.draggingItemOffset else 0f },
    ) {
        content(isDragging)
    }
}

/** Makes this element the handle that drags the list item with [key]. */
fun Modifier.dragHandle(dragState: RowDragState, key: Any): Modifier = pointerInput(dragState, key) {
    // A cancel ends the drag the same way a normal end does, so the state is never left mid-drag.
    // Only the vertical part of each move is passed on, and consuming the change stops other
    // handlers from acting on it.
    detectDragGestures(
        onDragStart = { dragState.onDragStart(key) },
        onDragEnd = { dragState.onDragEnd() },
        onDragCancel = { dragState.onDragEnd() },
        onDrag = { change, amount ->
            change.consume()
            dragState.onDrag(amount.y)
        },
    )
}

/**
 * An icon button without ripple: [painter] in [tint], drawn at [pressedAlpha] while pressed.
 */
@Composable
fun IconActionButton(
    onClick: () -> Unit,
    painter: Painter,
    tint: Color,
    modifier: Modifier = Modifier,
    pressedAlpha: Float = 0.5f,
    contentPadding: PaddingValues = PaddingValues(),
    shape: Shape = RectangleShape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Pressed comes from the same source that clickable reports to, so a source shared by the
    // caller also dims the icon.
    val pressed by interactionSource.collectIsPressedAsState()
    // Clipping comes before clickable, so the touch area follows the shape. Padding comes after
    // it, so the padded area is tappable too.
    Box(
        modifier = modifier
            .clip(shape)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        // With the default pressedAlpha of 0.5, the icon is drawn at half opacity while pressed
        // and at full opacity otherwise.
        Icon(painter = painter, contentDescription = null, tint = tint, modifier = Modifier.alpha(if (pressed) pressedAlpha else 1f))
    }
}

/** What a map shows before it has loaded: a plain area with a pin in the middle. */
@Composable
fun PlaceholderContent() {
    // RoundedCornerShape(0) gives square corners.
    Box(modifier = Modifier.fillMaxSize().background(AppPalette.colorSwatch23, RoundedCornerShape(0)), contentAlignment = Alignment.Center) {
        Image(painter = painterResource(R.drawable.map_pin), contentDescription = null, colorFilter = ColorFilter.tint(AppPalette.colorSwatch11))
    }
}
