package ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Fonts from res/font for Java code. Not in a package named `fonts`: a `fonts/` folder on the class
 * path hides the system fonts that Robolectric's native graphics load.
 */
object ResourceFonts {

    /**
     * The font in resource [resId]. In [mask], bit 1 means no weight given (normal), bit 2 no
     * style given (upright).
     */
    @JvmStatic
    fun font(resId: Int, weight: FontWeight?, style: Int, mask: Int): Font = Font(
        resId = resId,
        weight = if (mask and 2 != 0 || weight == null) FontWeight.Normal else weight,
        style = if (mask and 4 != 0) FontStyle.Normal else FontStyle(style),
    )
}
