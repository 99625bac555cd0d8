/*
 * Supplies the map controls' colours through a composition local, so a subtree can swap them by
 * providing another BrandColors.
 */
package brand

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import theme.AppPalette

/** Colours of the map's controls. */
@Immutable
class BrandColors(
    val qrButtonBackground: Color,
    val qrButtonContent: Color,
    val activeFilterBackground: Color,
    val controlPanelBackground: Color,
    val dividerColor: Color,
)

/**
 * Readers that have no provider above them get the default set built in this lambda, and with
 * compositionLocalOf a newly provided value recomposes only those readers.
 */
val LocalBrandColors: ProvidableCompositionLocal<BrandColors> = compositionLocalOf {
    BrandColors(
        qrButtonBackground = AppPalette.colorSwatch5,
        qrButtonContent = Color.White,
        activeFilterBackground = AppPalette.accent,
        controlPanelBackground = Color.White,
        dividerColor = AppPalette.colorSwatch7,
    )
}
