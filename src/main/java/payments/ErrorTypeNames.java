package payments;

import java.util.Map;

public final class ErrorTypeNames {
    /**
     * Wraps measurable as a Max/Height intrinsic, lays it out with constraints built from
     * available, and returns the measured height.
     */
    public static int toBigDecimal(n3.w_2 layout, n3.m_2 scope, n3.l_2 measurable, int available) {
        n3.n0_2 wrapped = new n3.n0_2(measurable, n3.p0_2.Max, n3.q0_2.Height);
        long constraints = k4.b_2.b(available, 0, 13);
        return layout.m(new n3.p_2(scope, scope.getLayoutDirection()), wrapped, constraints).getHeight();
    }

    /**
     * Width counterpart: a Max/Width wrapper, available passed as the second argument to k4.b_2.b,
     * and the measured width returned.
     */
    public static int toStripeRetryCode(n3.w_2 layout, n3.m_2 scope, n3.l_2 measurable, int available) {
        n3.n0_2 wrapped = new n3.n0_2(measurable, n3.p0_2.Max, n3.q0_2.Width);
        long constraints = k4.b_2.b(0, available, 7);
        return layout.m(new n3.p_2(scope, scope.getLayoutDirection()), wrapped, constraints).getWidth();
    }

    /**
     * Same as toBigDecimal, but with Min in place of Max.
     */
    public static int toWidthIntrinsic(n3.w_2 layout, n3.m_2 scope, n3.l_2 measurable, int available) {
        n3.n0_2 wrapped = new n3.n0_2(measurable, n3.p0_2.Min, n3.q0_2.Height);
        long constraints = k4.b_2.b(available, 0, 13);
        return layout.m(new n3.p_2(scope, scope.getLayoutDirection()), wrapped, constraints).getHeight();
    }

    /**
     * Same as toStripeRetryCode, but with Min in place of Max.
     */
    public static int toIntegerValue(n3.w_2 layout, n3.m_2 scope, n3.l_2 measurable, int available) {
        n3.n0_2 wrapped = new n3.n0_2(measurable, n3.p0_2.Min, n3.q0_2.Width);
        long constraints = k4.b_2.b(0, available, 7);
        return layout.m(new n3.p_2(scope, scope.getLayoutDirection()), wrapped, constraints).getWidth();
    }

    /**
     * Codes 1..7 map to snake_case error types; any other value throws NullPointerException.
     */
    public static String errorTypeCode(int i) {
        switch (i) {
            case 1:
                return "api_connection_error";
            case 2:
                return "api_error";
            case 3:
                return "authentication_error";
            case 4:
                return "card_error";
            case 5:
                return "idempotency_error";
            case 6:
                return "invalid_request_error";
            case 7:
                return "rate_limit_error";
            default:
                throw null;
        }
    }

    /**
     * Returns the whole builder content, not just the added part; "x=" plus {a=1} plus ';' gives
     * "x={a=1};".
     */
    public static String appendMapAndChar(StringBuilder builder, Map map, char c) {
        builder.append(map);
        builder.append(c);
        return builder.toString();
    }

    public static String errorTypeName(int i) {
        switch (i) {
            case 1:
                return "ApiConnectionError";
            case 2:
                return "ApiError";
            case 3:
                return "AuthenticationError";
            case 4:
                return "CardError";
            case 5:
                return "IdempotencyError";
            case 6:
                return "InvalidRequestError";
            case 7:
                return "RateLimitError";
            default:
                throw null;
        }
    }

    /**
     * Unlike errorTypeName, unknown values return the text "null".
     */
    public static String toString(int i) {
        switch (i) {
            case 1:
                return "ApiConnectionError";
            case 2:
                return "ApiError";
            case 3:
                return "AuthenticationError";
            case 4:
                return "CardError";
            case 5:
                return "IdempotencyError";
            case 6:
                return "InvalidRequestError";
            case 7:
                return "RateLimitError";
            default:
                return "null";
        }
    }

    /**
     * Reverses errorTypeName with an exact, case-sensitive match; any other name throws
     * IllegalArgumentException.
     */
    public static int errorTypeFromName(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("ApiConnectionError")) {
            return 1;
        }
        if (str.equals("ApiError")) {
            return 2;
        }
        if (str.equals("AuthenticationError")) {
            return 3;
        }
        if (str.equals("CardError")) {
            return 4;
        }
        if (str.equals("IdempotencyError")) {
            return 5;
        }
        if (str.equals("InvalidRequestError")) {
            return 6;
        }
        if (!str.equals("RateLimitError")) {
            throw new IllegalArgumentException("No enum constant com.stripe.android.model.PaymentIntent.Error.Type."
                    .concat(str));
        }
        return 7;
    }
}
