/*
 * Draws a top-up dialog with a heading, a row of equal-width option cards and an add-balance
 * button whose label names the chosen option. The caller owns all state: it passes the options,
 * the selected index and a loading flag. Selection changes come back through onSelect, and the
 * confirm press comes back through onAdd. TopUpSheet builds one TopUpOptionItem per option and
 * binds each card's click to that card's index. While loading, every card is disabled and the
 * button shows its loading state.
 */
package app.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import components.AppButton
import components.AppDialog
import components.AppText

import dimens.screenBottomPadding

import goon.app.R

import localization.translate

import palette.LocalPalette

import tormevan.app.data.payment.TopUpOption

import theme.TextPrimary

import translations.Translations

/**
 * Selection is by list position: a non-negative selected is expected to be below options.size, and
 * -1 or lower means nothing is chosen.
 */
@Composable
internal fun TopUpSheet(
    strings: Translations,
    loading: Boolean,
    onAdd: () -> Unit,
    options: List<TopUpOption>,
    selected: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    AppDialog(
        onDismiss = onDismiss,
        title = translate(strings, "wallet.add.balance"),
    ) {
        AppText(
            text = translate(strings, "wallet.topup.title"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 27.dp, end = 24.dp),
            color = TextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W800,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp,
        )
        // IntrinsicSize.Min fixes the row height before the cards fill it, so cards with longer or
        // shorter labels all end up the same height through fillMaxHeight.
        Row(
            modifier = (
                Modifier.padding(start = 12.dp, top = 18.dp, end = 12.dp)
            ).height(IntrinsicSize.Min),
        ) {
            for ((index, option) in options.withIndex()) {
                // remember keyed on onSelect and index keeps the same click lambda across
                // recompositions, so unchanged cards are not handed a new onClick each time.
                TopUpOptionItem(
                    option = option,
                    selected = index == selected,
                    onClick = remember(onSelect, index) { { onSelect(index) } },
                    enabled = !loading,
                )
            }
        }
        // The same translation key serves as the dialog title and as the button's prefix.
        val addBalance = translate(strings, "wallet.add.balance")
        // Example: with selected 1 and labels a, b, c this gives "b" and the button reads "<add
        // balance>: b". With a negative index or an empty list the label is empty, leaving a
        // trailing ": " in the button text.
        val selectedLabel = remember(selected, options) {
            if (selected > -1 && options.isNotEmpty()) options[selected].label else ""
        }
        AppButton(
            onClick = onAdd,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 38.dp, end = 24.dp, bottom = screenBottomPadding),
            text = "$addBalance: $selectedLabel",
            loading = loading,
        )
    }
}

/**
 * The opt-in covers LocalRippleConfiguration and RippleConfiguration, which the Material library
 * marks experimental.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
internal fun RowScope.TopUpOptionItem(
    option: TopUpOption,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // Each card takes an equal share of the row through weight. Its 6dp side padding adds to the
    // row's 12dp, giving 18dp from the dialog edges and 12dp between neighbouring cards.
    Box(
        modifier = Modifier
            .weight(1f, fill = true)
            .fillMaxHeight()
            .padding(start = 6.dp, end = 6.dp),
    ) {
        // Tinted ripple for the option card
        CompositionLocalProvider(LocalRippleConfiguration provides RippleConfiguration(LocalPalette.current.primary, RippleAlpha(0.17f, 0.17f, 0.17f, 0.17f))) {
            // The primary-coloured ripple at 0.17 alpha set above applies only to this clickable
            // area. While loading, enabled is false and clicks are ignored.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(enabled = enabled, onClick = onClick),
            ) {
                AppText(text = option.label)
            }
        }
        // Drawn after the card, the check mark sits on top of it in the top-end corner inside the
        // padding, as a 24dp circle in the primary colour.
        if (selected) {
            Image(
                painter = painterResource(R.drawable.ic_check_mark),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(LocalPalette.current.primary, CircleShape)
                    .size(24.dp),
                contentScale = ContentScale.Inside,
            )
        }
    }
}
