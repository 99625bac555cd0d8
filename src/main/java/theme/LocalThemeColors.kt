/*
 * Provides the running theme's colours to Compose. AppTheme converts ThemeColors into
 * AppThemeColors and supplies them through LocalThemeColors, which the alias locals and the
 * colours accessors read. Outside AppTheme, all of them read AppThemeColors.Default. The file also
 * exports fixed text colours taken from the palette.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import ui.theme.AppTypography
import ui.theme.ThemeColors

/** The colours of the running theme. */
val LocalThemeColors: ProvidableCompositionLocal<AppThemeColors> = compositionLocalOf { AppThemeColors.Default }

/** The theme colours under the other names the screens use. */
val LocalAppColors: ProvidableCompositionLocal<AppThemeColors> = LocalThemeColors
/**
 * This is the same object as LocalThemeColors, so providing any one of the three changes what all
 * of them return.
 */
val LocalAppTheme: ProvidableCompositionLocal<AppThemeColors> = LocalThemeColors

@Composable
@ReadOnlyComposable
fun appColors(): AppThemeColors = LocalThemeColors.current

object AppTheme {
    val colors: AppThemeColors
        @Composable
        @ReadOnlyComposable
        get() = LocalThemeColors.current

    /** Gives [content] the colours of [themeColors] and the app's typography. */
    @Composable
    operator fun invoke(themeColors: ThemeColors, content: @Composable () -> Unit) {
        // The conversion is rebuilt on each recomposition of AppTheme and reads the ThemeColors
        // state values at that moment.
        CompositionLocalProvider(LocalThemeColors provides AppThemeColors.from(themeColors)) {
            MaterialTheme(typography = AppTypography.typography, content = content)
        }
    }
}

/**
 * These are fixed palette colours, not the provided theme's colours.
 */
val TextPrimary: Color = AppPalette.textPrimary
val TextSecondary: Color = AppPalette.textSecondary
val LabelTextColor: Color = AppPalette.textSecondary
val ValueTextColor: Color = AppPalette.textPrimary
val HintTextColor: Color = AppPalette.textMuted
