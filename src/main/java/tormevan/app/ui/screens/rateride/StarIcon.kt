package tormevan.app.ui.screens.rateride

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import goon.app.R
import theme.AppPalette

/**
 * Displays a star icon with the appropriate color based on the given index and rating.
 *
 * @param index The index of the star icon.
 * @param rating The rating value used to determine the color of the star icon.
 */
class StarIcon(
    private val index: Int,
    private val rating: Int
) {
    @Composable
    operator fun invoke() {
        // Indexes start at 0 and ratings at 1. With rating 3, stars 0–2 are accent and 3 onward
        // are muted. Rating 0 mutes all.
        Icon(
            painter = painterResource(R.drawable.ic_star),
            contentDescription = null,
            tint = if (index + 1 <= rating) AppPalette.Accent else AppPalette.Muted
        )
    }
}
