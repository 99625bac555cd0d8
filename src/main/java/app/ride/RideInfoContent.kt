/*
 * Lays out the info panel for a ride in progress from its parameters alone and holds no state of
 * its own. The top row shows a status title, the car's color, model and plate, and an optional
 * message on the right. Below a divider sit the driver's photo and name, plus a call button in
 * every status except RideStarted. Then come the pickup and dropoff rows, and a cancel action in
 * RideAccepted only. Only the title and the parsed car color are cached with remember, and each is
 * recomputed when its keys change.
 */
package app.ride

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ride.status.RideStatus
import theme.AppPalette as Palette
import goon.app.R
import zoneinfo.ZoneInfoStrings
import app.util.clickableArea
import tormevan.app.data.taxi.Driver
import translation.localizedString
import app.ui.Text
import coil.compose.AsyncImage
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.IntrinsicSize

/**
 * All taps are sent out through the three callbacks, so the caller owns every reaction. rideStatus
 * decides the title, whether the call button shows and whether cancel is offered.
 */
@Composable
fun RideInfoContent(
    pickupAddress: String,
    rideStatus: RideStatus,
    dropoffAddress: String,
    onCancelClick: () -> Unit,
    message: String?,
    stringResolver: ZoneInfoStrings,
    driver: Driver,
    onDriverClick: () -> Unit,
    onCallClick: () -> Unit
) {
    Column {
        // IntrinsicSize.Min makes the row only as tall as the minimum intrinsic height of its
        // tallest child.
        Row(
            modifier = (
                Modifier
                    .padding(start = 24.dp, end = 24.dp)
            ).height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives this column whatever width is left after the message takes its
            // natural width, so a long title is cut to one line rather than pushing the message
            // out.
            Column(modifier = Modifier.weight(1f)) {
                // Keyed on both status and resolver, so the lookup runs again when either changes
                // and not on every recomposition.
                val title = remember(rideStatus, stringResolver) {
                    stringResolver.getString(
                        // statuses are matched by their declaration position
                        when (rideStatus.ordinal) {
                            // Only two positions get their own key, so moving entries in
                            // RideStatus silently changes which title appears.
                            3 -> "taxi.ride.title.car.on.way"
                            5 -> "taxi.ride.title.car.waiting"
                            else -> "taxi.ride.title.in.process"
                        }
                    )
                }

                Text(
                    text = title,
                    color = Palette.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(1f),
                    lineHeight = 22.sp,
                    maxLines = 1
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // parseColor accepts #RRGGBB or #AARRGGBB, so carColor is prefixed with the
                    // hash here. For example "1E90FF" becomes "#1E90FF", an opaque blue, and is
                    // re-parsed only when carColor changes.
                    val color = remember(driver.carColor) {
                        Color(android.graphics.Color.parseColor("#${driver.carColor}"))
                    }
                    // The first circle is drawn in Gallery, then the 1dp padding insets a second
                    // circle in the car color. The result is a 13dp dot with a 1dp Gallery ring,
                    // which keeps car colors close to the panel's own still visible.
                    Box(
                        modifier = Modifier
                            .size(13.dp)
                            .background(
                                color = Palette.Gallery,
                                shape = CircleShape
                            )
                            .padding(1.dp)
                            .background(
                                color = color,
                                shape = CircleShape
                            )
                    )
                    // With fill = false the model text may shrink and truncate to leave room for
                    // the plate, but it never stretches to push the plate to the far edge.
                    Text(
                        text = driver.carModel,
                        color = Palette.Gallery,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .weight(1f, fill = false),
                        lineHeight = 19.sp,
                        maxLines = 1
                    )
                    // The first padding is a 7dp gap outside the pill. The background is then
                    // drawn, and the second padding sits inside the rounded Sandwisp badge around
                    // the plate text.
                    Text(
                        text = driver.carPlate,
                        color = Palette.Gallery,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(start = 7.dp)
                            .background(
                                color = Palette.Sandwisp,
                                shape = RoundedCornerShape(6.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 1.dp),
                        lineHeight = 19.sp,
                        maxLines = 1
                    )
                }
            }

            // Shown only when message is non-null. An empty string still adds the 8dp start
            // padding.
            if (message != null) {
                Text(
                    text = message,
                    color = Palette.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(start = 8.dp),
                    lineHeight = 22.sp,
                    maxLines = 1
                )
            }
        }

        // The 43dp bottom padding is the space between the divider and the driver and call
        // buttons.
        Divider(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 10.dp, bottom = 43.dp),
            color = Palette.MischkaGrey
        )

        // The two weighted spacers split the leftover width equally, which centers the driver and
        // call group. With the call button hidden, the driver group is centered alone.
        Row(
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.weight(1f))

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The photo and the name label below it both invoke onDriverClick, so either one
                // opens the same driver action.
                AsyncImage(
                    model = driver.photo,
                    modifier = Modifier
                        .size(62.dp)
                        .clip(CircleShape)
                        .clickableArea(null, false) { onDriverClick() },
                    contentDescription = null
                )

                // The minimum size of 40dp by 62dp gives the name label a tap target at least as
                // wide as the photo above it, even for a short name.
                Box(
                    modifier = Modifier
                        .padding(top = 3.dp)
                        .heightIn(min = 40.dp)
                        .widthIn(min = 62.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickableArea(null, false) { onDriverClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = driver.name,
                        color = Palette.Gallery,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp),
                        lineHeight = 19.sp,
                        maxLines = 1
                    )
                }
            }

            // The call button is dropped only in RideStarted. Every other status shows it with a
            // 27dp gap after the driver group.
            if (rideStatus != RideStatus.RideStarted) {
                Spacer(modifier = Modifier.width(27.dp))
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The background uses RectangleShape, but the earlier clip to CircleShape
                    // already trims it, so the button appears round.
                    Box(
                        modifier = Modifier
                            .size(62.dp)
                            .clip(CircleShape)
                            .background(
                                color = Palette.Sandwisp,
                                shape = RectangleShape
                            )
                            .clickableArea(null, false) { onCallClick() },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.taxi_ic_call),
                            contentDescription = null,
                            tint = Palette.Gallery
                        )
                    }
                    Box(
                        modifier = Modifier
                            .padding(top = 3.dp)
                            .heightIn(min = 40.dp)
                            .widthIn(min = 62.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickableArea(null, false) { onCallClick() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = localizedString(stringResolver, "taxi.ride.call"),
                            color = Palette.Gallery,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .padding(start = 8.dp, end = 8.dp),
                            lineHeight = 19.sp,
                            maxLines = 1
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        Spacer(modifier = Modifier.height(7.dp))
        // The pickup row uses the start pin and the dropoff row uses the end pin.
        AddressRow(R.drawable.map_pin_start, pickupAddress)
        // The third argument is true only in RideAccepted, the same condition that adds the cancel
        // row below.
        AddressRow(R.drawable.map_pin_end, dropoffAddress, rideStatus == RideStatus.RideAccepted)
        // Cancelling is offered only while the ride is accepted. In every other status the panel
        // ends with a larger bottom gap instead.
        if (rideStatus == RideStatus.RideAccepted) {
            Spacer(modifier = Modifier.height(4.dp))
            // Order matters in this modifier chain. The outer 8dp padding insets the rounded,
            // clickable area from the screen edges, and the inner 16dp and 4dp padding keeps the
            // text away from that area's border. The 48dp minimum height keeps the row easy to
            // tap.
            Box(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .padding(start = 8.dp, end = 8.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .clickableArea(null, false) { onCancelClick() }
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
                    .fillMaxWidth(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = localizedString(stringResolver, "taxi.ride.cancel"),
                    color = Palette.Gallery,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp,
                    maxLines = 1
                )
            }
            // navigationBarsPadding reserves room for the system navigation bar. Only 1dp is added
            // here because the cancel row already supplies the bottom spacing.
            Spacer(modifier = Modifier.navigationBarsPadding().height(1.dp))
        } else {
            // Without the cancel row, 24dp is added above the navigation bar inset so the dropoff
            // row does not sit against the bottom edge.
            Spacer(modifier = Modifier.navigationBarsPadding().height(24.dp))
        }
    }
}
