/*
 * Draws a full-size, 30% black scrim that swallows taps and reports them through onClick, then
 * draws the caller's content above it inside one Box. Taps that land on the content can reach the
 * content's own handlers first, and the rest fall through to the scrim.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

@Composable
fun ActionBox(onClick: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    Box {
        // Dimmed full-size layer without ripple that forwards taps to onClick
        Column(
            modifier =
                Modifier.fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f), RectangleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick() },
                    )
        ) {}
        // Content is emitted after the scrim, so it is drawn on top of it.
        content()
    }
}
