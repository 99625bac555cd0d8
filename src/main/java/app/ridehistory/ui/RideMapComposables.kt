/*
 * Holds two composable lambdas for the ride map. The first is a full-screen white layout showing
 * placeholder content. The second is a pin icon tinted with the theme's primary color, with a
 * white dot laid over it.
 */
package app.ridehistory.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import goon.app.R
import ui.components.PlaceholderContent
import ui.theme.LocalThemeColors

/**
 * Both lambdas live as object properties, so every caller shares the same lambda instance.
 */
object RideMapComposables {
    // Full-size white column holding the placeholder content
    val mapLayoutComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier =
                Modifier.background(Color.White, RectangleShape)
                    .fillMaxSize(),
        ) {
            PlaceholderContent()
        }
    }

    // Map pin icon with a small round dot on top of it
    val pinIconComposable: @Composable () -> Unit = {
        Box {
            // Drawn first inside the Box, so the dot declared after it paints on top of the pin.
            Icon(
                painterResource(R.drawable.map_pin),
                contentDescription = null,
                tint = LocalThemeColors.current.primary,
            )
            // Padding comes before clip and size, so the 19.5 dp top gap pushes the 14 dp dot down
            // from the Box top instead of shrinking it. The rectangle background is cut to a
            // circle by the clip applied before it. TopCenter keeps the dot centered horizontally
            // over the pin.
            Box(
                modifier =
                    Modifier.padding(top = 19.5.dp)
                        .clip(CircleShape)
                        .background(Color.White, RectangleShape)
                        .size(14.dp)
                        .align(Alignment.TopCenter)
            )
        }
    }
}
