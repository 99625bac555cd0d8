package theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.drawing.Color2
import ui.theme.ThemeColors

/**
 * The colours of the running theme: the nine colours the back end's settings give (in the order
 * [ThemeColors] takes them) and the palette colours that go with them.
 */
@Immutable
class AppThemeColors(
    val primary: Color,
    val primaryVariant: Color,
    val accent: Color,
    val accentVariant: Color,
    val background: Color,
    val surface: Color,
    val error: Color,
    val onPrimary: Color,
    val onAccent: Color,
) {
    val textPrimary: Color = AppPalette.textPrimary
    val textSecondary: Color = AppPalette.textSecondary
    val divider: Color = AppPalette.divider
    val progressIndicator: Color = primary
    val buttonBackground: Color = surface
    val buttonContent: Color = AppPalette.textPrimary
    val iconTint: Color = AppPalette.textPrimary
    val success: Color = Color(0xFF2AD586)
    val backgroundReservationHeader: Color = accent
    val backgroundAddBalanceHeader: Color = error

    /** The tint of an icon that shows an active choice. */
    val activeIconTintState: State<Color> = mutableStateOf(primary)

    fun iconTint(): Color = iconTint

    fun primaryText(): Color = textPrimary

    companion object {
        /** Used where no theme has been provided yet. */
        val Default = AppThemeColors(
            primary = AppPalette.colorSwatch4,
            primaryVariant = AppPalette.colorSwatch3,
            accent = AppPalette.accent,
            accentVariant = AppPalette.accent,
            background = AppPalette.colorSwatch24,
            surface = AppPalette.colorSwatch24,
            error = AppPalette.colorSwatch26,
            onPrimary = Color.White,
            onAccent = Color.White,
        )

        /** The colours [themeColors] holds, read from its state holders. */
        fun from(themeColors: ThemeColors): AppThemeColors = AppThemeColors(
            primary = themeColors.background.color(),
            primaryVariant = themeColors.surface.color(),
            accent = themeColors.primary.color(),
            accentVariant = themeColors.onPrimary.color(),
            background = themeColors.secondary.color(),
            surface = themeColors.tertiary.color(),
            error = themeColors.error.color(),
            onPrimary = themeColors.outline.color(),
            onAccent = themeColors.divider.color(),
        )

        private fun MutableState<*>.color(): Color = Color((value as Color2).value.toULong())
    }
}
