/*
 * Maps item-type codes 1 to 3 to lower-case wire names and to PascalCase names and back, and adds
 * small helpers for JSON writing, string joining, parcel writing and Compose.
 */
package payments;

import android.os.Parcel;

import androidx.compose.ui.Modifier;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.ColumnScope;

public final class ItemTypes {
    public static String toWireName(int i) {
        // 1 gives "sku", 2 "tax", 3 "shipping"; any other code throws a NullPointerException.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    throw null;
                }
                return "shipping";
            }
            return "tax";
        }
        return "sku";
    }

    public static String toPascalName(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    throw null;
                }
                return "Shipping";
            }
            return "Tax";
        }
        return "Sku";
    }

    /**
     * Same mapping as toPascalName, but codes outside 1..3 yield the string "null" instead of
     * throwing.
     */
    public static String toPascalNameOrNull(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return "null";
                }
                return "Shipping";
            }
            return "Tax";
        }
        return "Sku";
    }

    public static int fromPascalName(String str) {
        // Inverse of toPascalName with exact, case-sensitive matching: "Tax" gives 2, while "tax"
        // throws IllegalArgumentException.
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("Sku")) {
            return 1;
        }
        if (str.equals("Tax")) {
            return 2;
        }
        if (str.equals("Shipping")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.stripe.android.model.SourceOrderParams.Item.Type.".concat(str));
    }

    public static void noOp() {
        // Every call throws a NullPointerException, so it never returns normally.
        throw null;
    }

    public static void writeSkuItem(int i, JsonAdapter writer, JsonWriter sink, String str) throws IOException {
        // Writes i as the current value through the adapter and then str as the next property
        // name, so the sink must be inside a JSON object for name to be accepted.
        writer.toJson(sink, i);
        sink.name(str);
    }

    public static String concatAll(String first, String second, String third, String fourth) {
        // Joins the four strings in order; a null second, third or fourth is appended as "null",
        // but a null first is rejected by the StringBuilder constructor.
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static MutableInteractionSource toByteArray(androidx.compose.runtime.Composer composer) {
        // The new source is stored as the composer's remembered value and the same instance is
        // returned.
        MutableInteractionSource value = InteractionSourceKt.MutableInteractionSource();
        composer.updateRememberedValue(value);
        return value;
    }

    public static void writeIntegerToParcel(Parcel parcel, int i, Integer num) {
        // Writes i and then num as two ints; a null num throws on unboxing.
        parcel.writeInt(i);
        parcel.writeInt(num.intValue());
    }

    public static Modifier applyModifier(ColumnScope node, Modifier modifier) {
        // Gives the element a weight of 1 in the column, with fill set to true.
        return node.weight(modifier, 1.0f, true);
    }
}
