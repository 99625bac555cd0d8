/*
 * Converts font sizes between packed Sp text units and plain floats, honoring non-linear font
 * scaling, and names sheet events and states by code. Both conversions follow the same path. At or
 * above Converters.minScale, and only while the linearOnly flag is off, they use the cached
 * converter for the current font scale. Otherwise, or when no converter exists for that scale,
 * they scale linearly by the font scale.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.State;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.FontScaling;
import unit.FontScaleFlag;
import androidx.compose.ui.unit.TextUnit;
import unit.TextUnitUtils;

import androidx.compose.ui.unit.fontscaling.FontScaleConverter;
import fontscale.Converters;

import textunit.TextUnitPacking;

public final class SheetSupport {
    /**
     * Any unit other than Sp is rejected with IllegalStateException. In the linear case, a font
     * scale of 1.5 and 10 sp give 15; only the font scale factor enters the result.
     */
    public static float convertSpToPx(Density density, long spValue) {
        // 0x100000000L is the packed Sp unit type
        if (!TextUnitUtils.typeEquals(TextUnit.getType(spValue), 0x100000000L)) {
            throw new IllegalStateException("Only Sp can convert to Px".toString());
        }
        State<FontScaleConverter> converters = Converters.cache;
        if (density.getFontScale() >= Converters.minScale && !(Boolean) FontScaleFlag.linearOnly.getValue()) {
            FontScaleConverter converter = Converters.forScale(density.getFontScale());
            float result;
            if (converter == null) {
                float value = TextUnit.getValue(spValue);
                result = density.getFontScale() * value;
            } else {
                result = converter.convertSpToDp(TextUnit.getValue(spValue));
            }
            return result;
        }
        float value = TextUnit.getValue(spValue);
        return density.getFontScale() * value;
    }

    /**
     * The inverse conversion: 15 at font scale 1.5 gives 10, packed with the Sp type tag. A font
     * scale of 0 divides to infinity or NaN.
     */
    public static long convertPxToSp(FontScaling densityScope, float pxValue) {
        State<FontScaleConverter> converters = Converters.cache;
        if (densityScope.getFontScale() >= Converters.minScale && !(Boolean) FontScaleFlag.linearOnly.getValue()) {
            FontScaleConverter converter = Converters.forScale(densityScope.getFontScale());
            return TextUnitPacking.pack(converter != null ? converter.convertDpToSp(pxValue) : pxValue / densityScope.getFontScale(), 0x100000000L);
        }
        return TextUnitPacking.pack(pxValue / densityScope.getFontScale(), 0x100000000L);
    }

    public static String sheetEventKey(int sheetEvent) {
        switch (sheetEvent) {
            case 1:
                return "sheet.presented";

            case 2:
                return "sheet.closed";
            case 3:
                return "sheet.failed";
        }
        throw null;
    }

    /**
     * Stores the boxed state in the current slot, then runs composer.apply with version and block.
     */
    public static void emitSheetGroup(int state, androidx.compose.runtime.Composer composer, int version, Function2 block) {
        composer.updateRememberedValue(state);
        composer.apply(version, block);
    }

    /**
     * Codes outside 1 to 3 return the text "null" rather than a null reference, whereas
     * sheetEventKey throws for them.
     */
    public static String sheetStateName(int state) {
        switch (state) {
            case 1:
                return "SheetPresented";
            case 2:
                return "SheetClosed";
            case 3:
                return "SheetFailed";
        }
        return "null";
    }
}
