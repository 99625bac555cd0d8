/*
 * Draws an empty-state placeholder inside a Column the caller already owns. From top to bottom it
 * places a weighted spacer, a centered image with a bold centered title, a second weighted spacer
 * and then room for the navigation bar. It has to be called from inside a Column, because the
 * weighted spacers take their weight modifier from the passed ColumnScope.
 */
package app.subscription.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.foundation.layout.Spacer

import localization.getString

import texts.ZoneInfoStrings

import theme.AppPalette as Palette
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding

/** Placeholder with an image and a centered title, placed between spacers. */
@Composable
fun showPlaceholder(
    softButtonsBlock: ColumnScope,
    stringResources: ZoneInfoStrings
) {
    val title: String = stringResources.getString("subscription.placeholder.title")
    // Together with the spacer below the content, these two equal weights of 1 split the column's
    // free height evenly, so the image and title sit vertically centered.
    Spacer(with(softButtonsBlock) { Modifier.weight(1f, true) })
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(goon.app.R.drawable.ic_tutorial_placeholder),
            contentDescription = null,
            alignment = Alignment.Center
        )
        Text(
            text = title,
            color = Palette.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.headlineMedium
        )
    }
    Spacer(with(softButtonsBlock) { Modifier.weight(1f, true) })
    // This spacer has a fixed size and comes after both weighted spacers, so the centered block
    // stays clear of the system navigation bar.
    Spacer(Modifier.navigationBarsPadding())
}
