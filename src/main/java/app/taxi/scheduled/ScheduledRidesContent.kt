/*
 * Shows either a loading block or the list of scheduled rides, chosen by whether rides is null,
 * and crossfades between the two. The class is itself a composable function of ColumnScope, so an
 * instance can be passed wherever such a lambda is expected; the scope argument goes unused. Each
 * ride becomes a row with start place, end place and date text, a delete icon that reports the
 * ride's id, and a divider.
 */
package app.taxi.scheduled

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText
import components.ClickableIcon
import goon.app.R
import tormevan.app.data.taxi.ScheduledRide
import theme.AppPalette as Palette

/**
 * A null rides means the list is not loaded yet, while an empty list means it is loaded with
 * nothing to show.
 */
class ScheduledRidesContent (
    private val rides: List<ScheduledRide>?,
    private val onRideClick: (Int?) -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        columnScope: ColumnScope
    ) {
        // The TopStart box stacks both layers in the same spot, so during the crossfade they
        // overlap instead of sitting one above the other.
        Box(contentAlignment = Alignment.TopStart) {
            AnimatedVisibility(
                visible = rides == null,
                enter = fadeIn(),
                exit = fadeOut(),
                content = SizedBoxComposables.sizedBox
            )
            // The 300 ms enter delay holds the list back so the loading block's fade-out gets a
            // head start.
            AnimatedVisibility(
                visible = rides != null,
                enter = fadeIn(animationSpec = tween(delayMillis = 300)),
                exit = fadeOut()
            ) {
                // While this layer fades out after rides becomes null, its content can still
                // compose, and let then emits nothing.
                rides?.let { scheduledRides ->
                    Column(
                        modifier = Modifier
                            .heightIn(min = 200.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // An empty list emits no rows here, leaving only the trailing spacer
                        // inside a column held at its 200 dp minimum height.
                        scheduledRides.forEach { scheduledRide ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // weight(1F) gives the text column all the width the icon leaves,
                                // so the delete icon stays at the row's end even with long place
                                // names.
                                Column(
                                    modifier = Modifier
                                        .padding(start = 24.dp, top = 10.dp, bottom = 10.dp)
                                        .weight(1F),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Start and end place share one style and are each capped at
                                    // two lines; the date line below is smaller and uses another
                                    // swatch.
                                    AppText(
                                        text = scheduledRide.startPlace,
                                        color = Palette.colorSwatch6,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W600,
                                        lineHeight = 19.sp,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.h5
                                    )
                                    AppText(
                                        text = scheduledRide.endPlace,
                                        color = Palette.colorSwatch6,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W600,
                                        lineHeight = 19.sp,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.h5
                                    )
                                    AppText(
                                        text = scheduledRide.dateInfo,
                                        color = Palette.colorSwatch9,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.W600,
                                        lineHeight = 16.sp,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.h5
                                    )
                                }
                                // Only this icon is clickable, and it passes the ride's rideId,
                                // which may be null, to onRideClick.
                                ClickableIcon(
                                    onClick = { onRideClick(scheduledRide.rideId) },
                                    modifier = Modifier
                                        .padding(end = 12.dp),
                                    icon = painterResource(id = R.drawable.delete),
                                    tint = Palette.colorSwatch27
                                )
                            }
                            // A divider follows every row, including the last, inset 24 dp on both
                            // sides to match the text's start padding.
                            Divider(
                                modifier = Modifier
                                    .padding(start = 24.dp, end = 24.dp),
                                color = Palette.colorSwatch14
                            )
                        }
                        // Adds 20 dp below the final divider.
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
            }
        }
    }
}
