/*
 * Places a title and a second text in left-to-right order, with the second text's width bound by
 * the title's measured width. SectionTitle writes that width in pixels into a shared state, which
 * is converted to Dp here and passed to PriceLabel. Each new measurement recomposes the label.
 */
package app.ui.checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun DetailsContent(name: String, price: Dp, subtitle: String) {
    // Starts at 1 pixel, so PriceLabel gets a bound until the title is first measured. For
    // example, price 200dp and a title 240px wide at density 2 leave 200 - 120 = 80dp.
    val scrollState = remember { mutableIntStateOf(1) }
    val density = LocalDensity.current
    val pageHeight = with(density) { scrollState.intValue.toDp() }

    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        SectionTitle(name, scrollState)
    }

    // The second text may only take the width left over after the measured first text.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        PriceLabel(price, pageHeight, subtitle)
    }
}
