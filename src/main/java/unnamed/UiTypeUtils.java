/*
 * Maps integer codes to fixed strings for error codes, HTTP methods, flow events and UI types, and
 * parses UI type names back to codes. eventName and uiTypeConstant cover the same codes 1 to 11,
 * and the second gives the upper-case form of the first. uiTypeName, uiTypeNameOrNull and
 * parseUiType share the five names from Text to Html. Lookups without a fallback throw
 * NullPointerException for unknown codes, while uiTypeConstant and uiTypeNameOrNull return the
 * text "null".
 */
package unnamed;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.SkippableUpdater;

import androidx.compose.runtime.internal.ComposableLambda;

public final class UiTypeUtils {
    public static String codeString(int errorCode) {
        switch (errorCode) {
            case 1:
                return "01";
            case 2:
                return "02";
            case 3:
                return "03";
            case 4:
                return "04";
            case 5:
                return "05";
        }
        throw null;
    }

    public static String httpMethodName(int method) {
        switch (method) {
            case 1:
                return "GET";
            case 2:
                return "POST";
            case 3:
                return "DELETE";
        }
        throw null;
    }

    /**
     * Codes 1 to 3 give true and codes 4 to 5 give false; anything else throws
     * NullPointerException.
     */
    public static boolean isSuccessState(int errorCode) {
        switch (errorCode) {
            case 1:
            case 2:
            case 3:
                return true;
            case 4:
            case 5:
                return false;
        }
        throw null;
    }

    /**
     * Code 9 gives "success" and code 10 gives "error"; any code outside 1 to 11 throws.
     */
    public static String eventName(int value) {
        switch (value) {
            case 1:
                return "open";
            case 2:
                return "flow_launched_in_browser";
            case 3:
                return "manual_entry_initiated";
            case 4:
                return "consent_acquired";
            case 5:
                return "search_initiated";
            case 6:
                return "institution_selected";
            case 7:
                return "institution_authorized";
            case 8:
                return "accounts_selected";
            case 9:
                return "success";
            case 10:
                return "error";
            case 11:
                return "cancel";
        }
        throw null;
    }

    /**
     * Appends the boolean as "true" or "false" before value, and returns the builder's whole
     * contents.
     */
    public static String append(StringBuilder prefix, boolean resourceId, String value) {
        prefix.append(resourceId).append(value);

        return prefix.toString();

    }

    /**
     * Takes the same steps as ComposeInvoker.invokeAndRecompose: flags are boxed as the lambda's
     * third argument, then a replaceable group keyed by ordinal is opened for the caller to end.
     */
    public static void invokeAndRecompose(int flags, ComposableLambda block, SkippableUpdater values, Composer changed, int ordinal) {
        block.invoke(values, changed, Integer.valueOf(flags));
        changed.startReplaceableGroup(ordinal);
    }

    public static String uiTypeName(int type) {
        switch (type) {
            case 1:
                return "Text";
            case 2:
                return "SingleSelect";
            case 3:
                return "MultiSelect";
            case 4:
                return "OutOfBand";
            case 5:
                return "Html";
        }
        throw null;
    }

    /**
     * Code 2 gives "FLOW_LAUNCHED_IN_BROWSER", the upper-case form of eventName's
     * "flow_launched_in_browser".
     */
    public static String uiTypeConstant(int type) {
        switch (type) {
            case 1:
                return "OPEN";
            case 2:
                return "FLOW_LAUNCHED_IN_BROWSER";
            case 3:
                return "MANUAL_ENTRY_INITIATED";
            case 4:
                return "CONSENT_ACQUIRED";
            case 5:
                return "SEARCH_INITIATED";
            case 6:
                return "INSTITUTION_SELECTED";
            case 7:
                return "INSTITUTION_AUTHORIZED";
            case 8:
                return "ACCOUNTS_SELECTED";
            case 9:
                return "SUCCESS";
            case 10:
                return "ERROR";
            case 11:
                return "CANCEL";
        }
        return "null";
    }

    /**
     * Returns the text "null" instead of throwing for codes outside 1 to 5.
     */
    public static String uiTypeNameOrNull(int type) {
        switch (type) {
            case 1:
                return "Text";
            case 2:
                return "SingleSelect";
            case 3:
                return "MultiSelect";
            case 4:
                return "OutOfBand";
            case 5:
                return "Html";
        }
        return "null";
    }

    /**
     * Inverse of uiTypeName: "OutOfBand" gives 4. Matching is exact and case-sensitive; null
     * throws NullPointerException, and an unknown name throws IllegalArgumentException naming it.
     */
    public static int parseUiType(String uiTypeValue) {
        if (uiTypeValue == null) {
            throw new NullPointerException("Name is null");
        }
        if (uiTypeValue.equals("Text")) {
            return 1;
        }
        if (uiTypeValue.equals("SingleSelect")) {
            return 2;
        }
        if (uiTypeValue.equals("MultiSelect")) {
            return 3;
        }
        if (uiTypeValue.equals("OutOfBand")) {
            return 4;
        }
        if (!uiTypeValue.equals("Html")) {
            throw new IllegalArgumentException("No enum constant com.stripe.android.stripe3ds2.transactions.UiType."
                    .concat(uiTypeValue));
        }
        return 5;
    }
}
