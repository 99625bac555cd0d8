/*
 * Lays out one ride history entry inside a BoxWithConstraints scope, whose maxWidth is held in
 * padding and caps the end column. Because the start column is weighted, the Row measures the end
 * column first at its own width, up to 70% of maxWidth, and the start texts wrap in what remains.
 * All four texts set size and weight explicitly, which take precedence over those of the h5 style.
 */
package app.ui.ridehistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppPalette as Palette
import androidx.compose.ui.text.font.FontWeight
import tormevan.app.data.ridehistory.RideHistory

/**
 * Row content of a ride history entry: two texts on the start side and
 * up to two end-aligned texts limited to 70% of the available width.
 */
fun RideHistoryItemContent(history: RideHistory): @Composable BoxWithConstraintsScope.() -> Unit = {
    val padding = maxWidth

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives this column whatever width the end column leaves, and the 8dp end padding
        // keeps its text off the end column.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = history.title,
                color = Palette.TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 24.sp,
                style = MaterialTheme.typography.h5
            )
            Text(
                text = history.subtitle,
                color = Palette.TextSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 24.sp,
                style = MaterialTheme.typography.h5
            )
        }
        // Width is capped at 70% of maxWidth: with maxWidth 300dp the end texts get at most 210dp,
        // leaving at least 90dp for the start column, padding included.
        Column(
            modifier = Modifier.widthIn(max = padding * 0.7f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = history.summary,
                color = Palette.TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 24.sp,
                style = MaterialTheme.typography.h5
            )
            // The price line appears only when price is non-null, so an entry without a price
            // shows a single end text, centered vertically.
            history.price?.let { price ->
                Text(
                    text = price,
                    color = Palette.TextSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.h5
                )
            }
        }
    }
}
