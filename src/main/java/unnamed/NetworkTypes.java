/*
 * Names network types by code, closes Compose groups, and fills small maps and builders.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import java.util.HashMap;

public final class NetworkTypes {
    /**
     * Codes 1 to 6 map to names, with 6 being "unknown"; any other code throws
     * NullPointerException.
     */
    public static String networkTypeName(int networkType) {
        switch (networkType) {
            case 1:
                return "Wi-Fi";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            case 5:
                return "5G";
            case 6:
                return "unknown";
            default:
                throw null;
        }
    }

    /**
     * Closes four levels as the flags choose, a node when true and a group when false, then ends
     * the enclosing restart group and returns its scope.
     */
    public static ScopeUpdateScope rememberFlagsAndEnd(androidx.compose.runtime.Composer composer, boolean first, boolean second, boolean third, boolean fourth) {
        if (first) composer.endNode(); else composer.endReplaceableGroup();
        if (second) composer.endNode(); else composer.endReplaceableGroup();
        if (third) composer.endNode(); else composer.endReplaceableGroup();
        if (fourth) composer.endNode(); else composer.endReplaceableGroup();
        return composer.endRestartGroup();
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Both ints are autoboxed; if the two keys are equal, the second value replaces the first.
     */
    public static void putPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
