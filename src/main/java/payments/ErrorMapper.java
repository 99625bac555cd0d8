/*
 * Combines static helpers with three callback implementations. The error-type helpers map codes 1
 * to 7 both ways: errorTypeName and toString give PascalCase names, errorTypeCode gives snake_case
 * codes, and errorTypeFromName maps a name back, so errorTypeFromName(errorTypeName(n)) == n for n
 * from 1 to 7. The instance methods act as a capture-result checker, a database function that
 * always throws, and a JSON parser that delegates to uf.a_2.a.
 */
package payments;

import android.hardware.camera2.TotalCaptureResult;
import android.os.Parcel;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import org.bouncycastle.math.ec.ECFieldElement;

import androidx.camera.camera2.internal.Camera2CapturePipeline;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

public final class ErrorMapper implements Camera2CapturePipeline.ResultListener.Checker, SQLiteEventStore.Function, CrashlyticsReportJsonTransform.ObjectParser {
    /**
     * For example, 4 gives "card_error"; codes outside 1..7 reach throw null, which raises a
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

    public static ECFieldElement squarePlus(ECFieldElement element, ECFieldElement first, ECFieldElement second) {
        // Squares element, then adds first, then second; in a prime field larger than 12, values
        // 3, 1 and 2 give 9 + 1 + 2 = 12.
        return element.square().add(first).add(second);
    }

    public static int errorTypeFromName(String str) {
        // Null is rejected before any comparison; matching is exact and case-sensitive, so
        // "cardError" falls through to the IllegalArgumentException.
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
        if (str.equals("RateLimitError")) {
            return 7;
        }
        throw new IllegalArgumentException("No enum constant com.stripe.android.model.SetupIntent.Error.Type.".concat(str));
    }

    public static String stringWithCapacity(int capacity, String str) {
        // The capacity only sizes the builder's starting buffer; a longer str still fits because
        // the builder grows, and the result has the same content as str.
        return new StringBuilder(capacity).append(str).toString();
    }

    public static Iterator writeSizeAndIterate(Set set, Parcel parcel) {
        // The size is written before the iterator is handed back, so the caller must write exactly
        // that many elements for a reader that reads the count first to stay aligned.
        parcel.writeInt(set.size());
        return set.iterator();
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
     * Unlike errorTypeName, an unknown code yields the four-letter string "null" instead of
     * throwing.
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

    @Override // u.t0_2.e_2.a_2
    public boolean check(TotalCaptureResult totalCaptureResult) {
        return Camera2CapturePipeline.is3AConverged(totalCaptureResult, true);
    }

    @Override // hb.p_2.a_2
    public Object apply(Object obj) {
        Throwable cause = (Throwable) obj;
        Encoding constant = SQLiteEventStore.PROTOBUF_ENCODING;
        throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
    }

    @Override // uf.a_2.a_3
    public Object parse(JsonReader jsonReader) throws IOException {
        return uf.a_2.a(jsonReader);
    }
}
