package modifiers

import android.os.SystemClock
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.remember

/** The app's click: a ripple unless another [indication] (or none) is given. */
fun Modifier.appClickable(
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = ripple(),
    onClick: () -> Unit,
): Modifier = clickable(interactionSource = interactionSource, indication = indication, onClick = onClick)

/** A list item's click. */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = appClickable(onClick = onClick)

/** A click on an area such as a search field's clear button; an unbounded ripple unless [bounded]. */
fun Modifier.clickableArea(
    interactionSource: MutableInteractionSource? = null,
    bounded: Boolean = true,
    onClick: () -> Unit,
): Modifier = appClickable(interactionSource, ripple(bounded = bounded), onClick)

/** A tap on a card. */
fun Modifier.tappable(onClick: () -> Unit): Modifier = appClickable(onClick = onClick)

/** A click without ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = appClickable(indication = null, onClick = onClick)

/** A click that ignores further clicks for half a second, so a double tap acts once. */
fun Modifier.safeClickable(onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    appClickable {
        val now = SystemClock.elapsedRealtime()
        if (lastClick[0] == 0L || now - lastClick[0] >= 500L) {
            lastClick[0] = now
            onClick()
        }
    }
}

/** Takes every touch its content leaves, so nothing under this element receives it. */
fun Modifier.consumeTouches(): Modifier = pointerInput(Unit) {
    awaitEachGesture {
        do {
            val event = awaitPointerEvent(PointerEventPass.Main)
            event.changes.forEach { it.consume() }
        } while (event.changes.any { it.pressed })
    }
}

/** A tap here takes the focus away, which hides the keyboard. */
fun Modifier.dismissKeyboardOnTap(): Modifier = composed {
    val focusManager = LocalFocusManager.current
    pointerInput(Unit) { detectTapGestures { focusManager.clearFocus() } }
}

/** The shadow of a card with 36dp corners. */
fun Modifier.cardDecoration(): Modifier = shadow(10.dp, RoundedCornerShape(36.dp))

/** The shadow of a sheet. */
fun Modifier.decorated(): Modifier = shadow(8.dp)

/** The content of a dialog card: it grows and shrinks smoothly. */
fun Modifier.dialogContent(): Modifier = animateContentSize()

/** Keeps a screen clear of the system bars and the keyboard. */
fun Modifier.screenPadding(): Modifier = safeDrawingPadding()

/** A shadow [elevation] dp high drawn just above the element's top edge. */
fun topShadow(elevation: Int): Modifier = Modifier.drawBehind {
    val height = elevation.dp.toPx()
    drawRect(
        brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.12f)), startY = -height, endY = 0f),
        topLeft = Offset(0f, -height),
        size = Size(size.width, height),
    )
}
