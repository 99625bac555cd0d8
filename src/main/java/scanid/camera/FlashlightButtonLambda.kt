/*
 * Draws a 45 dp round flashlight button: a Box clipped to a circle with a translucent fill, and a
 * centred icon tinted in the opposite colour. Only enabled picks the colours, so the button has
 * exactly two looks and reads no other state.
 */
package scanid.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import goon.app.R

/**
 * Flashlight icon whose colours are inverted while [enabled].
 */
class FlashlightButtonLambda(
    private val enabled: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, nebula: Int) {
        // Nothing changed: let the composer skip this group.
        if (nebula.and(0x0000000b) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Clipping to CircleShape happens before background, so the rectangular fill is cut to a
        // circle; with the order swapped a square would be painted.
        Box(
            modifier = Modifier.size(45.dp).clip(CircleShape).background(
                when {
                    // Enabled gives white at alpha 0.2 behind a black icon; disabled gives black
                    // at alpha 0.2 behind a white icon.
                    enabled -> Color.White
                    else -> Color.Black
                }.copy(alpha = 0.2f),
                shape = RectangleShape
            ),
            contentAlignment = Alignment.Center
        ) {
            // With contentDescription null, accessibility services get no label for this icon.
            Icon(
                painter = painterResource(R.drawable.flashlight_ic),
                contentDescription = null,
                tint = when {
                    enabled -> Color.Black
                    else -> Color.White
                }
            )
        }
    }
}
