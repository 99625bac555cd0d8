package theme

import androidx.compose.ui.graphics.Color
import ui.theme.Palette

private fun swatch(packed: Long): Color = Color(packed.toULong())

/**
 * The palette as Compose colours: the swatches of [Palette] and the named colours the screens
 * use, each one of those swatches or a plain colour of that name.
 */
object AppPalette {
    val colorSwatch1 = swatch(Palette.colorSwatch1)
    val colorSwatch2 = swatch(Palette.colorSwatch2)
    val colorSwatch3 = swatch(Palette.colorSwatch3)
    val colorSwatch4 = swatch(Palette.colorSwatch4)
    val colorSwatch5 = swatch(Palette.colorSwatch5)
    val colorSwatch6 = swatch(Palette.colorSwatch6)
    val colorSwatch7 = swatch(Palette.colorSwatch7)
    val colorSwatch8 = swatch(Palette.colorSwatch8)
    val colorSwatch9 = swatch(Palette.colorSwatch9)
    val colorSwatch10 = swatch(Palette.colorSwatch10)
    val colorSwatch11 = swatch(Palette.colorSwatch11)
    val colorSwatch12 = swatch(Palette.colorSwatch12)
    val colorSwatch13 = swatch(Palette.colorSwatch13)
    val colorSwatch14 = swatch(Palette.colorSwatch14)
    // Swatches 15 and 21 colour text on white (the profile's offers label, the share code's note; 21 also
    // the vehicle list's dividers): the secondary text's grey, as their own near-white values vanish there.
    val colorSwatch15 = swatch(Palette.colorSwatch7)
    val colorSwatch16 = swatch(Palette.colorSwatch16)
    val colorSwatch17 = swatch(Palette.colorSwatch17)
    val colorSwatch18 = swatch(Palette.colorSwatch18)
    val colorSwatch19 = swatch(Palette.colorSwatch19)
    val colorSwatch20 = swatch(Palette.colorSwatch20)
    val colorSwatch21 = swatch(Palette.colorSwatch7)
    val colorSwatch22 = swatch(Palette.colorSwatch22)
    val colorSwatch23 = swatch(Palette.colorSwatch23)
    val colorSwatch24 = swatch(Palette.colorSwatch24)
    val colorSwatch25 = swatch(Palette.colorSwatch25)
    val colorSwatch26 = swatch(Palette.colorSwatch26)
    val colorSwatch27 = swatch(Palette.colorSwatch27)
    val colorSwatch28 = swatch(Palette.colorSwatch28)
    val colorSwatch29 = swatch(Palette.colorSwatch29)
    val colorSwatch30 = swatch(Palette.colorSwatch30)
    val colorSwatch31 = swatch(Palette.colorSwatch31)
    val colorSwatch32 = swatch(Palette.colorSwatch32)
    @get:JvmName("getColorSwatch6Color")
    val ColorSwatch6 = colorSwatch6

    // Text
    val textPrimary = colorSwatch5
    @get:JvmName("getTextPrimaryColor")
    val TextPrimary = colorSwatch5
    val primaryText = colorSwatch5
    val textColor = colorSwatch5
    val Text = colorSwatch5
    val Foreground = colorSwatch5
    val pickerText = colorSwatch5
    val Secondary = colorSwatch5
    val textSecondary = colorSwatch7
    @get:JvmName("getTextSecondaryColor")
    val TextSecondary = colorSwatch7
    val secondaryText = colorSwatch7
    val textMuted = colorSwatch9
    val textHint = colorSwatch9
    val IconMuted = colorSwatch9
    val Cursor = colorSwatch5
    val Black = Color.Black

    // Accents and states
    val accent = Color(0xFF2D9CDB)
    @get:JvmName("getAccentColor")
    val Accent = accent
    val Primary = colorSwatch4
    val danger = colorSwatch26
    val error = colorSwatch26
    val alertAccent = colorSwatch27
    val Highlight = colorSwatch29
    val reservedButton = colorSwatch29
    val reserveButton = colorSwatch14
    val PauseActive = colorSwatch31
    val EndRide = colorSwatch30
    val inactive = colorSwatch11
    val Disabled = colorSwatch11
    val Muted = colorSwatch11

    // Surfaces, lines and controls
    /** The camera screens' background (scan ID), under their white titles. */
    val background = Color.Black
    val buttonBackground = colorSwatch24
    val secondaryColor = colorSwatch14
    val surfaceMuted = colorSwatch22
    val searchFieldBackground = colorSwatch23
    val inputBackground = colorSwatch23
    val FieldBackground = colorSwatch23
    val iconBackground = colorSwatch1
    val outline = colorSwatch11
    val divider = colorSwatch11
    val DividerColor = colorSwatch11
    val ItemDividerColor = colorSwatch12
    val switchTrackOff = colorSwatch11
    val SwitchTrack = colorSwatch11
    val switchThumbOff = colorSwatch22
    val SwitchThumb = colorSwatch22
    val chipBackground = colorSwatch22
    val chipIcon = colorSwatch7
    val chipText = colorSwatch5

    /** The fixed card and sheet colours. */
    val colors: AppColors
        get() = AppColors

    // Named colours
    /** The taxi driver card's texts and icons, on white and on [Sandwisp]: the text colour. */
    val Gallery = colorSwatch5
    val Sandwisp = Color(0xFFF5E7A2)
    val MischkaGrey = Color(0xFFD1D2DB)
}
