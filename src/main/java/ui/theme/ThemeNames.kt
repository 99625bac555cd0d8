package ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color
import theme.AppPalette
import theme.AppThemeColors

/** The theme colours and fixed colours under the names the screens use here. */
val LocalThemeColors: ProvidableCompositionLocal<AppThemeColors> = theme.LocalThemeColors
val LocalColors: ProvidableCompositionLocal<AppThemeColors> = theme.LocalThemeColors
val DesignColors: ProvidableCompositionLocal<AppThemeColors> = theme.LocalThemeColors

typealias AppColors = theme.AppColors
typealias AppRippleTheme = theme.AppRippleTheme

val MutedText: Color = AppPalette.textMuted
// The ride header's backgrounds, under its white text: dark enough to read it.
val PaletteGreen: Color = Color(0xFF1E8A57)
val PalettePeach: Color = Color(0xFFC0642A)
