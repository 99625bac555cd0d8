/*
 * Gives composables the current theme colours through AppStyle.colors, read from LocalThemeColors.
 */
package ui.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import theme.AppThemeColors
import theme.LocalThemeColors

object AppStyle {
    val colors: AppThemeColors
        @Composable
        @ReadOnlyComposable
        get() = LocalThemeColors.current
}
