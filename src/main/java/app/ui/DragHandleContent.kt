/*
 * Returns composable content that draws the given painter as a decorative icon tinted with the
 * given color.
 */
package app.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

fun DragHandleContent(dragState: Painter, color: Color): @Composable () -> Unit = {
    Icon(painter = dragState, contentDescription = null, tint = color)
}
