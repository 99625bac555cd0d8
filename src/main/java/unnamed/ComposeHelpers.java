/*
 * Small helpers for hashing, accumulating builders, writing hex text and closing nested Compose
 * groups.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import camera.ValueBuilder;

import java.util.ArrayList;

public final class ComposeHelpers {
    /**
     * Adds before multiplying, with int wraparound: a hashCode of 10, base 5 and multiplier 31
     * give 465. A null value throws NullPointerException.
     */
    public static int combineHash(String value, int baseHash, int multiplier) {
        return (value.hashCode() + baseHash) * multiplier;
    }

    /**
     * Stores the finished builder and hands back a fresh empty one for the next item.
     */
    public static ValueBuilder addAndCreate(ArrayList accumulator, ValueBuilder item) {
        accumulator.add(item);
        return new ValueBuilder();
    }

    public static String appendHex(int value, StringBuilder sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    public static void endAllGroups(Composer value) {
        value.endReplaceableGroup();
        value.endReplaceableGroup();
        value.endNode();
        value.endReplaceableGroup();
        value.endReplaceableGroup();
    }
}
