/*
 * Holds a banner's colour and text, and draws the text on that colour.
 */
package app.ui.sharing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.AppText

/** A notice under the ride card, on [backgroundColor]. */
class RideBanner(val backgroundColor: Color, val text: String)

@Composable
fun RideBannerCard(banner: RideBanner) {
    /**
     * Background is set before padding, so the 16 dp inset is coloured too.
     */
    AppText(text = banner.text, modifier = Modifier.background(banner.backgroundColor).padding(16.dp))
}
