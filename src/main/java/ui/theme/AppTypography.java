/*
 * Builds the app's Material Typography once, in a static initializer. The inputs are a font family
 * of six Nunito resource fonts (regular, medium, semi-bold, bold, extra-bold and black), default
 * Material values for the thirteen text styles, and per-style overrides. Each default style is
 * first given the platform default family and then merged with its override, and the override's
 * specified values win. The result is kept in the static typography field.
 */
package ui.theme;

import ui.theme.ResourceFonts;

import androidx.compose.material.Typography;
import material.TypographyDefaults;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import goon.app.R;

import java.util.Arrays;

import units.TextUnits;

import androidx.compose.ui.text.TextStyle;

public final class AppTypography {
    public static final Typography typography;

    static {
        Font[] fontEntries = new Font[6];
        fontEntries[0] = ResourceFonts.font(R.font.nunito_regular, null, 0, 14);
        FontWeight medium = FontWeight.Companion.getMedium();
        fontEntries[1] = ResourceFonts.font(R.font.nunito_medium, medium, 0, 12);
        fontEntries[2] = ResourceFonts.font(R.font.nunito_semi_bold, FontWeight.Companion.getSemiBold(), 0, 12);
        fontEntries[3] = ResourceFonts.font(R.font.nunito_bold, FontWeight.Companion.getBold(), 0, 12);
        fontEntries[4] = ResourceFonts.font(R.font.nunito_extra_bold, FontWeight.Companion.getExtraBold(), 0, 12);
        fontEntries[5] = ResourceFonts.font(R.font.nunito_black, FontWeight.Companion.getBlack(), 0, 12);
        // All six fonts share one family object, so any style that uses this family gets Nunito at
        // the weight it asks for.
        FontListFontFamily fontFamily = new FontListFontFamily(Arrays.asList(fontEntries));
        // The bold heading weight is used by the h1 to h5 and button overrides. The h6, subtitle1
        // and subtitle2 overrides use medium, and body1 and body2 use regular.
        FontWeight heading = FontWeight.Companion.getBold();
        TextStyle h1Style = TypographyDefaults.textStyle(0L, 0L, heading, fontFamily, 0L, 0L, 16777179);
        TextStyle h2Style = TypographyDefaults.textStyle(0L, 0L, heading, fontFamily, 0L, 0L, 16777179);
        TextStyle h3Style = TypographyDefaults.textStyle(0L, 0L, heading, fontFamily, 0L, 0L, 16777179);
        long h4LineHeight = TextUnits.sp(40);
        long h4FontSize = TextUnits.sp(32);
        // h4 is the only override that sets a font size: 32sp with a 40sp line height, which
        // replace the default's 34sp and 36sp after the merge.
        TextStyle h4Style = TypographyDefaults.textStyle(0L, h4FontSize, heading, fontFamily, 0L, h4LineHeight, 16646105);
        TextStyle h5Style = TypographyDefaults.textStyle(0L, 0L, heading, fontFamily, 0L, 0L, 16777179);
        long h6LineHeight = TextUnits.sp(28);
        // The 28sp line height replaces the default h6 line height of 24sp.
        TextStyle h6Style = TypographyDefaults.textStyle(0L, 0L, medium, fontFamily, 0L, h6LineHeight, 16646107);
        long subtitle1LineHeight = TextUnits.sp(22);
        TextStyle subtitle1Style = TypographyDefaults.textStyle(0L, 0L, medium, fontFamily, 0L, subtitle1LineHeight, 16646107);
        TextStyle subtitle2Style = TypographyDefaults.textStyle(0L, 0L, medium, fontFamily, 0L, 0L, 16777179);
        FontWeight regular = FontWeight.Companion.getNormal();
        long body1LineHeight = TextUnits.sp(28);
        // The 28sp line height replaces the default body1 line height of 24sp.
        TextStyle body1Style = TypographyDefaults.textStyle(0L, 0L, regular, fontFamily, 0L, body1LineHeight, 16646107);
        long body2LineHeight = TextUnits.sp(16);
        // The 16sp line height replaces the default body2 line height of 20sp.
        TextStyle body2Style = TypographyDefaults.textStyle(0L, 0L, regular, fontFamily, 0L, body2LineHeight, 16646107);
        TextStyle buttonStyle = TypographyDefaults.textStyle(0L, 0L, heading, fontFamily, 0L, 0L, 16777179);
        // The caption override supplies Nunito but no weight, so after the merge the caption keeps
        // the default's regular weight.
        TextStyle captionStyle = TypographyDefaults.textStyle(0L, 0L, null, fontFamily, 0L, 0L, 16777183);
        // The overline override sets neither weight nor family, only a 0.08em letter spacing, so
        // it stays on the platform default family and its spacing replaces the default 1.5sp.
        TextStyle overlineStyle = TypographyDefaults.textStyle(0L, 0L, null, null, TextUnits.em(0.08), 0L, 16777087);
        FontFamily defaultFamily = FontFamily.Companion.getDefault();
        TextStyle baseStyle = TypographyDefaults.DEFAULT_TEXT_STYLE;
        FontWeight display = FontWeight.Companion.getLight();
        FontWeight accent = FontWeight.Companion.getMedium();
        // Each default passes size, letter spacing and line height in that order on top of
        // DEFAULT_TEXT_STYLE. For example, h1 is 96sp with -1.5sp spacing, a 112sp line height and
        // light weight.
        TextStyle h1Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(96), TextUnits.fractionalSp(-1.5), TextUnits.sp(112), null, baseStyle, null, display, null);
        TextStyle h2Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(60), TextUnits.fractionalSp(-0.5), TextUnits.sp(72), null, baseStyle, null, display, null);
        TextStyle h3Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(48), TextUnits.sp(0), TextUnits.sp(56), null, baseStyle, null, regular, null);
        TextStyle h4Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(34), TextUnits.fractionalSp(0.25), TextUnits.sp(36), null, baseStyle, null, regular, null);
        TextStyle h5Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(24), TextUnits.sp(0), TextUnits.sp(24), null, baseStyle, null, regular, null);
        TextStyle h6Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(20), TextUnits.fractionalSp(0.15), TextUnits.sp(24), null, baseStyle, null, accent, null);
        TextStyle subtitle1Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(16), TextUnits.fractionalSp(0.15), TextUnits.sp(24), null, baseStyle, null, regular, null);
        TextStyle subtitle2Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(14), TextUnits.fractionalSp(0.1), TextUnits.sp(24), null, baseStyle, null, accent, null);
        TextStyle body1Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(16), TextUnits.fractionalSp(0.5), TextUnits.sp(24), null, baseStyle, null, regular, null);
        TextStyle body2Default = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(14), TextUnits.fractionalSp(0.25), TextUnits.sp(20), null, baseStyle, null, regular, null);
        TextStyle buttonDefault = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(14), TextUnits.fractionalSp(1.25), TextUnits.sp(16), null, baseStyle, null, accent, null);
        TextStyle captionDefault = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(12), TextUnits.fractionalSp(0.4), TextUnits.sp(16), null, baseStyle, null, regular, null);
        TextStyle overlineDefault = TypographyDefaults.copy(0, 16646009, 0L, TextUnits.sp(10), TextUnits.fractionalSp(1.5), TextUnits.sp(16), null, baseStyle, null, regular, null);
        // Each default style receives the platform default family, which remains in effect for any
        // style whose override carries no family.
        TextStyle h1Base = TypographyDefaults.withFontFamily(h1Default, defaultFamily);
        TextStyle h2Base = TypographyDefaults.withFontFamily(h2Default, defaultFamily);
        TextStyle h3Base = TypographyDefaults.withFontFamily(h3Default, defaultFamily);
        TextStyle h4Base = TypographyDefaults.withFontFamily(h4Default, defaultFamily);
        TextStyle h5Base = TypographyDefaults.withFontFamily(h5Default, defaultFamily);
        TextStyle h6Base = TypographyDefaults.withFontFamily(h6Default, defaultFamily);
        TextStyle subtitle1Base = TypographyDefaults.withFontFamily(subtitle1Default, defaultFamily);
        TextStyle subtitle2Base = TypographyDefaults.withFontFamily(subtitle2Default, defaultFamily);
        TextStyle body1Base = TypographyDefaults.withFontFamily(body1Default, defaultFamily);
        TextStyle body2Base = TypographyDefaults.withFontFamily(body2Default, defaultFamily);
        TextStyle buttonBase = TypographyDefaults.withFontFamily(buttonDefault, defaultFamily);
        TextStyle captionBase = TypographyDefaults.withFontFamily(captionDefault, defaultFamily);
        TextStyle overlineBase = TypographyDefaults.withFontFamily(overlineDefault, defaultFamily);
        // merge lets the override's non-null, specified fields replace the base's fields, and
        // leaves the rest as they are. Example: body2 takes the override's 16sp line height and
        // Nunito in place of the base's 20sp and the default family.
        typography = new Typography(defaultFamily, h1Base.merge(h1Style), h2Base.merge(h2Style), h3Base.merge(h3Style),
                h4Base.merge(h4Style), h5Base.merge(h5Style), h6Base.merge(h6Style),
                subtitle1Base.merge(subtitle1Style), subtitle2Base.merge(subtitle2Style), body1Base.merge(body1Style),
                body2Base.merge(body2Style), buttonBase.merge(buttonStyle), captionBase.merge(captionStyle),
                overlineBase.merge(overlineStyle));
    }
}
