/*
 * Draws the end-of-route pin by stacking two icons in a Box: a pin tinted with the given color,
 * then a white end glyph.
 */
package app.ridehistory.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import goon.app.R

class EndPinMarker(val color: Color) {
    @Composable
    operator fun invoke() {
        Box {
            Icon(painterResource(R.drawable.map_pin), contentDescription = null, tint = color)
            // Drawn second, so the white glyph paints over the tinted pin; neither icon has a
            // content description.
            Icon(
                painterResource(R.drawable.map_pin_end),
                contentDescription = null,
                tint = Color.White,
            )
        }
    }
}
