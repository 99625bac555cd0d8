/*
 * Holds reusable composable lambdas: a filler spacer for rows and two tinted icons for boxes,
 * stored once as object properties so callers share the same lambda instances.
 */
package app.rental.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import goon.app.R
import theme.AppPalette as Palette

object RentalComposables {
    /**
     * Takes as much of the row's space as its constraints allow.
     */
    val spacerLambda: @Composable RowScope.() -> Unit = {
        Spacer(Modifier.fillMaxSize())
    }

    /**
     * A null content description marks the icon as decorative for accessibility services, and the
     * tint comes from the shared palette.
     */
    val navigationIconLambda: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_navigation_2),
            contentDescription = null,
            tint = Palette.colorSwatch7
        )
    }

    /**
     * Same styling as the navigation icon, differing only in the drawable.
     */
    val cancelBookingIconLambda: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_cancel_booking),
            contentDescription = null,
            tint = Palette.colorSwatch7
        )
    }
}
