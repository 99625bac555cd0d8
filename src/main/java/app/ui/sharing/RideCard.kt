/*
 * Draws a ride card with a vehicle image that stands above the card and overlaps its top. The
 * header slot and the image report their heights into remembered state. The card is then padded
 * down so that the image's bottom lines up with the header's bottom. Inside the card, a white
 * rounded panel holds the header, a button row, an optional payment row and the bottom slot. An
 * optional badge row sits below that panel on the badge-colored background. The image row is drawn
 * last in the Box, so it paints over the card.
 */
package app.ui.sharing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import components.AppButton
import goon.app.R
import localization.ZoneInfoStrings
import modifiers.cardDecoration
import app.ui.checkout.PaymentMethodItem
import theme.AppPalette as Palette

/**
 * Slots are supplied by the caller; the header slot must invoke the callback it is given, or its
 * height stays 0 and the card drops by the full image height.
 */
@Composable
fun RideCard(
    strings: ZoneInfoStrings,
    header: @Composable (onSizeChanged: (IntSize) -> Unit) -> Unit,
    onSizeChanged: (IntSize) -> Unit,
    imageUrl: String?,
    bottomContent: @Composable () -> Unit,
    leading: @Composable () -> Unit,
    onStartRide: () -> Unit,
    startRideEnabled: Boolean,
    showReservation: Boolean,
    onReservationClick: () -> Unit,
    reservationEnabled: Boolean,
    isReserved: Boolean,
    badge: BottomBadge?,
    hidePaymentMethod: Boolean,
    paymentTitle: String?,
    onPaymentClick: () -> Unit,
    paymentSubtitle: String?,
    paymentDetails: String?
) {
    Box(modifier = Modifier.padding(start = 10.dp, end = 10.dp)) {
        // Both heights are in pixels and stay 0 until the first measurement, which causes a
        // recomposition that recomputes the padding.
        val headerHeight = remember { mutableIntStateOf(0) }
        val imageHeight = remember { mutableIntStateOf(0) }
        // The card is pushed down by as much as the image is taller than the header.
        val overflow = imageHeight.intValue - headerHeight.intValue
        // For example, an image 300px tall over a 120px header gives 180px, which is converted to
        // dp with the current density; when the header is as tall or taller, no padding is added.
        val topPadding = if (overflow > 0) with(LocalDensity.current) { overflow.toDp() } else 0.dp

        // onSizeChanged comes after the top padding, so the size passed to the caller covers the
        // card itself, not the gap above it.
        Column(
            modifier = Modifier
                .padding(top = topPadding)
                .cardDecoration()
                .background(badge?.bgColor ?: Color.White, RoundedCornerShape(36.dp))
                .onSizeChanged { onSizeChanged(it) }
        ) {
            // This white panel covers the badge-colored background, so that color shows only where
            // the badge row extends below the panel.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp, 10.dp, 32.dp, 32.dp))
                    .background(Color.White, RectangleShape)
                    .padding(bottom = 16.dp)
            ) {
                header { headerHeight.intValue = it.height }

                Row(modifier = Modifier.padding(start = 21.dp, top = 16.dp, end = 21.dp)) {
                    // One icon-only button both reserves and cancels; its icon and color follow
                    // isReserved, and the click goes to onReservationClick either way.
                    if (showReservation) {
                        val icon = painterResource(
                            if (isReserved) R.drawable.ic_cancel_reservation else R.drawable.ic_clock
                        )
                        AppButton(
                            onClick = onReservationClick,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (isReserved) Palette.reservedButton else Palette.reserveButton
                            ),
                            contentPadding = PaddingValues(),
                            height = 50.dp,
                            iconOnly = true,
                            enabled = reservationEnabled,
                            icon = icon
                        )
                    } else {
                        leading()
                    }

                    // The translation is cached per strings instance and is looked up again only
                    // when a different instance is passed.
                    val startRideText = remember(strings) { strings.translate("start.ride") }
                    AppButton(
                        onClick = { onStartRide() },
                        modifier = Modifier.padding(start = 10.dp).fillMaxWidth(),
                        text = startRideText,
                        height = 50.dp,
                        enabled = startRideEnabled
                    )
                }

                Spacer(modifier = Modifier.height(11.dp))

                // The payment row and its divider are shown or hidden together.
                if (!hidePaymentMethod) {
                    PaymentMethodItem(strings, paymentTitle, paymentSubtitle, paymentDetails, onPaymentClick)
                    Divider(
                        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
                        color = Palette.divider
                    )
                }

                bottomContent()
            }

            // Without a badge the outer background falls back to white, so no colored strip
            // appears.
            if (badge != null) {
                SharingInfoRow(badge)
            }
        }

        // Giving the image and the spacer equal weights confines the image to the left half of the
        // row.
        Row(modifier = Modifier.padding(start = 21.dp, end = 21.dp)) {
            // A null URL falls back to a bundled drawable, so the image slot is never empty.
            val model: Any = imageUrl ?: R.drawable.skooter
            // aspectRatio(1f) makes the image as tall as its width, so its height, and with it the
            // card's offset, grows with the card width.
            AsyncImage(
                model = model,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 12.dp, bottom = 2.dp)
                    .aspectRatio(1f)
                    // Hidden until the image has been measured.
                    .alpha(if (imageHeight.intValue > 0) 1f else 0f)
                    .onSizeChanged { imageHeight.intValue = it.height },
                alignment = Alignment.BottomCenter,
                contentScale = ContentScale.FillWidth
            )
            // This spacer only balances the image's weight.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
