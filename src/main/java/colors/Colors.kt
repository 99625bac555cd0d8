/*
 * Names two palette colours, for titles and for dividers.
 */
package colors

import androidx.compose.ui.graphics.Color
import theme.AppPalette

val TitleColor: Color = AppPalette.textPrimary
val DividerColor: Color = AppPalette.divider
