/*
 * Holds four Compose intrinsic-measurement helpers and the same code-to-name mappings for error
 * types 1 to 7 as ErrorMapper. Each measurement helper wraps measurable in a
 * DefaultIntrinsicMeasurable for one min/max and width/height pairing, bounds the known side by
 * available while leaving the other at Infinity, passes both to layout.m in a scope that keeps the
 * caller's layout direction, and reads one side of the result. The comment on each method says
 * which intrinsic it yields.
 */
package payments;

import java.util.Map;

import androidx.compose.ui.layout.DefaultIntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.IntrinsicMinMax;
import androidx.compose.ui.layout.IntrinsicWidthHeight;
import androidx.compose.ui.layout.IntrinsicsMeasureScope;
import androidx.compose.ui.layout.LayoutModifier;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.ConstraintsKt;

public final class ErrorTypeNames {
    /**
     * Yields the maximum intrinsic height for a width of at most available, read as the height of
     * the result.
     */
    public static int toBigDecimal(LayoutModifier layout, IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int available) {
        DefaultIntrinsicMeasurable wrapped = new DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height);
        // Constraints takes minWidth, maxWidth, minHeight, maxHeight in that order, so here
        // available caps the width and the height is unbounded.
        long constraints = ConstraintsKt.Constraints(0, available, 0, Constraints.Infinity);
        return layout.m(new IntrinsicsMeasureScope(scope, scope.getLayoutDirection()), wrapped, constraints).getHeight();
    }

    /**
     * Yields the maximum intrinsic width for a height of at most available: the height is bounded,
     * the width left at Infinity, and the width of the result is read.
     */
    public static int toStripeRetryCode(LayoutModifier layout, IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int available) {
        DefaultIntrinsicMeasurable wrapped = new DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width);
        long constraints = ConstraintsKt.Constraints(0, Constraints.Infinity, 0, available);
        return layout.m(new IntrinsicsMeasureScope(scope, scope.getLayoutDirection()), wrapped, constraints).getWidth();
    }

    /**
     * Yields the minimum intrinsic height for a width of at most available, using the same
     * constraints as toBigDecimal but IntrinsicMinMax.Min.
     */
    public static int toWidthIntrinsic(LayoutModifier layout, IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int available) {
        DefaultIntrinsicMeasurable wrapped = new DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height);
        long constraints = ConstraintsKt.Constraints(0, available, 0, Constraints.Infinity);
        return layout.m(new IntrinsicsMeasureScope(scope, scope.getLayoutDirection()), wrapped, constraints).getHeight();
    }

    /**
     * Yields the minimum intrinsic width for a height of at most available, mirroring
     * toStripeRetryCode with IntrinsicMinMax.Min.
     */
    public static int toIntegerValue(LayoutModifier layout, IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int available) {
        DefaultIntrinsicMeasurable wrapped = new DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width);
        long constraints = ConstraintsKt.Constraints(0, Constraints.Infinity, 0, available);
        return layout.m(new IntrinsicsMeasureScope(scope, scope.getLayoutDirection()), wrapped, constraints).getWidth();
    }

    /**
     * For example, 6 gives "invalid_request_error"; values outside 1..7 throw a
     * NullPointerException.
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
     * Appends the map's toString form and then c, and returns the builder's whole content,
     * including anything it already held; a builder holding "a=" with map {k=v} and c '}' gives
     * "a={k=v}}", and the builder keeps that text afterwards.
     */
    public static String appendMapAndChar(StringBuilder builder, Map map, char c) {
        builder.append(map);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Throws a NullPointerException for codes outside 1..7, while toString below returns "null"
     * for them.
     */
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

    public static int errorTypeFromName(String str) {
        // Null is rejected before any comparison, and later matches are exact and case-sensitive.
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
        // The last check is inverted: any name that matched none of the earlier six and is not
        // "RateLimitError" throws, with a different message prefix from
        // ErrorMapper.errorTypeFromName.
        if (!str.equals("RateLimitError")) {
            throw new IllegalArgumentException("No enum constant com.stripe.android.model.PaymentIntent.Error.Type."
                    .concat(str));
        }
        return 7;
    }
}
