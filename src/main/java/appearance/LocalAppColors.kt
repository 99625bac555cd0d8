package appearance

import androidx.compose.runtime.ProvidableCompositionLocal
import theme.AppThemeColors

/** The theme colours under the name used here. */
val LocalAppColors: ProvidableCompositionLocal<AppThemeColors> = theme.LocalThemeColors
