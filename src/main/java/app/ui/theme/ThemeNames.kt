package app.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import theme.AppThemeColors

/** The palette and the theme colours under the names the screens use here. */
typealias AppPalette = theme.AppPalette

val LocalAppColors: ProvidableCompositionLocal<AppThemeColors> = theme.LocalThemeColors
