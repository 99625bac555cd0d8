/*
 * Converts cancellation reasons between integer codes 1 to 7 and their names: PascalCase in both
 * directions and snake_case from code to name. It also has two small StringBuilder helpers.
 * fromPascalReason and toPascalReason are inverses over the same seven names.
 * SurfaceFutureCallback uses appendString to build its cancellation message.
 */
package app.surface;

public final class CancellationReasons {

    /**
     * Matching is exact and case-sensitive, so "abandoned" fails. For example, "FailedInvoice"
     * gives 5, and toPascalReason(5) gives it back.
     */
    public static int fromPascalReason(String codePascalString) {
        // A switch on a null String would also throw NullPointerException, but this check adds a
        // message.
        if (codePascalString == null) throw new NullPointerException("Name is null");
        switch (codePascalString) {
            case "Abandoned":
                return 4;
            case "Automatic":
                return 7;
            case "Duplicate":
                return 1;
            case "Fraudulent":
                return 2;
            case "FailedInvoice":
                return 5;
            case "RequestedByCustomer":
                return 3;
            case "VoidInvoice":
                return 6;
        }

        // Any name not matched above ends here, with that name appended to the message.
        throw new IllegalArgumentException(
                "No enum constant com.stripe.android.model.PaymentIntent.CancellationReason." + codePascalString);
    }

    public static String toPascalReason(int cancellationReason) {
        switch (cancellationReason) {
            case 4:
                return "Abandoned";
            case 7:
                return "Automatic";
            case 2:
                return "Fraudulent";
            case 1:
                return "Duplicate";
            case 5:
                return "FailedInvoice";
            case 3:
                return "RequestedByCustomer";
            case 6:
                return "VoidInvoice";
        }
        // throw null raises a NullPointerException, so codes outside 1 to 7, such as 0 or 8, fail
        // instead of returning a name.
        throw null;
    }

    public static String toPascalReasonOrNull(int cancellationReason) {
        switch (cancellationReason) {
            case 4:
                return "Abandoned";
            case 7:
                return "Automatic";
            case 2:
                return "Fraudulent";
            case 1:
                return "Duplicate";
            case 5:
                return "FailedInvoice";
            case 3:
                return "RequestedByCustomer";
            case 6:
                return "VoidInvoice";
        }
        // Unknown codes give the four-character text "null", not a null reference.
        return "null";
    }

    /**
     * Uses the same seven codes as toPascalReason, written in lower case with underscores; for
     * example, 5 gives "failed_invoice". Other codes throw NullPointerException.
     */
    public static String toSnakeCaseReason(int cancellationReason) {
        switch (cancellationReason) {
            case 4:
                return "abandoned";
            case 7:
                return "automatic";
            case 2:
                return "fraudulent";
            case 1:
                return "duplicate";
            case 5:
                return "failed_invoice";
            case 3:
                return "requested_by_customer";
            case 6:
                return "void_invoice";
        }
        throw null;
    }

    /**
     * Appends to the caller's builder, so it changes sb. The result is the whole builder content,
     * including any text that was already in sb.
     */
    public static String appendChar(StringBuilder sb, String str, char inserted) {
        sb.append(str);
        sb.append(inserted);

        return sb.toString();
    }

    /**
     * The caller's builder is changed in place. For example, an empty builder with "preview" and "
     * cancelled." returns "preview cancelled.".
     */
    public static String appendString(final StringBuilder sb, final String instead, final String val) {
        sb.append(instead);
        sb.append(val);

        return sb.toString();
    }
}
