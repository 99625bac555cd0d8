package palette

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import theme.AppThemeColors

/** The theme colours under the names the screens use here. */
val LocalPalette: ProvidableCompositionLocal<AppThemeColors> = theme.LocalThemeColors

@Composable
@ReadOnlyComposable
fun currentAppColors(): AppThemeColors = theme.LocalThemeColors.current
