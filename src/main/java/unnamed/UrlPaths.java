/*
 * Maps event codes to relative API endpoint paths, and holds small string-building and map
 * helpers.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_face_bundled.i0_2;

import java.io.IOException;
import java.util.HashMap;

public final class UrlPaths {
    /**
     * Codes 8 and 9 sit under v2 and the other codes from 1 to 11 under v1; any code outside 1 to
     * 11 throws NullPointerException.
     */
    public static String endpointPath(int eventType) {
        switch (eventType) {
            case 1:
                return "v1/url";
            case 2:
                return "v1/app-link-settings";
            case 3:
                return "v1/install";
            case 4:
                return "v1/open";
            case 5:
                return "v1/profile";
            case 6:
                return "v1/logout";
            case 7:
                return "v1/content-events";
            case 8:
                return "v2/event/standard";
            case 9:
                return "v2/event/custom";
            case 10:
                return "v1/cpid/latd";
            case 11:
                return "v1/qr-code";
        }
        throw null;
    }

    /**
     * A null exception message is appended as the text "null".
     */
    public static String appendErrorMessage(IOException exception, StringBuilder errorMessageBuilder) {
        errorMessageBuilder.append(exception.getMessage());
        return errorMessageBuilder.toString();
    }

    public static StringBuilder concatBuilder(final String x, final String y) {
        return new StringBuilder().append(x).append(y);
    }

    /**
     * Returns a new mutable map holding a single entry from the class to the status.
     */
    public static HashMap mapOf(Class clazz, i0_2 status) {
        HashMap statusMap = new HashMap<>();
        statusMap.put(clazz, status);
        return statusMap;
    }

    /**
     * Appends the four strings in order with no separator; a null string becomes the text "null".
     */
    public static void append(final StringBuilder builder, final String str1, final String str2,
                              final String str3, final String str4) {
        builder.append(str1);
        builder.append(str2);
        builder.append(str3);
        builder.append(str4);
    }

}
