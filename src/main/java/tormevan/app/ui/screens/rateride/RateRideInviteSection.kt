/*
 * Draws a tappable invite card on the rate-ride screen: a centred handshake emoji above localized
 * invite-friends text, both extra bold, inside a rounded box tinted with the theme's primary
 * colour. Tapping anywhere in the card runs the click callback, wrapped in InviteClick.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText
import localization.localizedString
import modifiers.tappable
import theme.AppPalette
import theme.LocalAppColors
import translations.ZoneInfoStrings

class RateRideInviteSection(
    private val onInviteClick: () -> Unit,
    private val stringProvider: ZoneInfoStrings
) {
    @Composable
    operator fun invoke() {
        // Modifier order matters: the first padding is the margin outside the card, and clip
        // rounds the corners of the rectangular background drawn after it. The last padding lies
        // inside the tinted, tappable area and spaces the text from the card's edges.
        Column(
            modifier = Modifier
                .padding(start = 24.dp, top = 32.dp, end = 24.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = LocalAppColors.current.primary.copy(alpha = 0.1f), shape = RectangleShape)
                .tappable(onClick = remember(onInviteClick) { InviteClick(onInviteClick) })
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 24.dp)
        ) {
            AppText(
                text = "🤝",
                modifier = Modifier.fillMaxWidth(1.0f),
                color = AppPalette.Foreground,
                fontSize = 21.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp
            )
            AppText(
                text = localizedString(stringProvider, "invite.friends"),
                modifier = Modifier.fillMaxWidth(1.0f),
                color = LocalAppColors.current.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
        }
    }
}
