/*
 * Exposes fixed palette colours under the names that cards and sheets use. The pairs
 * Accent/accent, TextPrimary/textPrimary and TextSecondary/textSecondary each read the same
 * colour, and the JvmName getters keep the Java getters of each pair from clashing.
 */
package theme

import androidx.compose.ui.graphics.Color

/** Fixed colours of cards, sheets and their buttons. */
object AppColors {
    val Primary: Color = AppPalette.colorSwatch4
    val Secondary: Color = AppPalette.colorSwatch7
    @get:JvmName("getAccentColor")
    val Accent: Color = AppPalette.accent
    val accent: Color = AppPalette.accent
    val Highlight: Color = AppPalette.Highlight
    @get:JvmName("getTextPrimaryColor")
    val TextPrimary: Color = AppPalette.textPrimary
    val textPrimary: Color = AppPalette.textPrimary
    @get:JvmName("getTextSecondaryColor")
    val TextSecondary: Color = AppPalette.textSecondary
    val textSecondary: Color = AppPalette.textSecondary
    val heading: Color = AppPalette.colorSwatch6
    /**
     * AppPalette.divider is swatch 11, the same swatch as Neutral and lockInactive.
     */
    val Divider: Color = AppPalette.divider
    /**
     * Unlike the lowercase neutral, which reads swatch 14, this capitalised Neutral reads swatch
     * 11.
     */
    @get:JvmName("getNeutralColor")
    val Neutral: Color = AppPalette.colorSwatch11
    val neutral: Color = AppPalette.colorSwatch14
    val badgeBackground: Color = AppPalette.colorSwatch29
    val sheetBackground: Color = AppPalette.colorSwatch24
    val lockActive: Color = AppPalette.colorSwatch5
    val lockInactive: Color = AppPalette.colorSwatch11
    val endRide: Color = AppPalette.colorSwatch26
}
