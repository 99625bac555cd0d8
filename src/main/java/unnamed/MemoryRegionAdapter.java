/*
 * Converts numeric codes to and from fixed names, reads a memory region description from JSON,
 * closes Compose groups, and starts periodic sampling once tracking is enabled. The code tables
 * run in parallel: cancelReasonName and parseCancelReason map the same seven names to 1 through 7,
 * so each inverts the other. read walks one JSON object, collecting fields in any order, and
 * rejects the object when a required field is absent. setTracking shares the process-wide
 * Sampler.started flag, so repeated calls schedule the poller at most once.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonReader;

import androidx.compose.ui.platform.ViewConfiguration;

import androidx.compose.runtime.SkippableUpdater;
import composition.ScopeSupport;

import config.Config;
import config.Debug;

import kotlin.jvm.functions.Function2;

import model.Encodings;
import model.MemoryRegion;

import tracking.Tracker;

import json.JsonSupport;

import registry.Registry;

import sampling.Poller;
import sampling.Sampler;

import text.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MemoryRegionAdapter implements JsonSupport.Reader, Tracker.Callback {
    /**
     * Codes 1 through 7 become two-digit strings with a leading zero; any other value, including
     * 0, reaches throw null and so throws NullPointerException.
     */
    public static String codeString(int value) {
        switch (value) {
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
            case 6:
                return "06";
            case 7:
                return "07";
        }
        throw null;
    }

    /**
     * Covers codes 1 through 5 only; other values throw NullPointerException.
     */
    public static String eventError(int value) {
        switch (value) {
            case 1:
                return "ConsumerNotFoundError";
            case 2:
                return "LookupConsumerSession";
            case 3:
                return "StartVerificationSessionError";
            case 4:
                return "ConfirmVerificationSessionError";
            case 5:
                return "NetworkedAccountsRetrieveMethodError";
        }
        throw null;
    }

    /**
     * Applies the scope support to the first composer before enabling reuse; the returned updater
     * wraps the second composer, not the first.
     */
    public static SkippableUpdater createSessionState(androidx.compose.runtime.Composer composer, ViewConfiguration clipFlag1, Function2 content, androidx.compose.runtime.Composer flags) {
        ScopeSupport.apply(composer, clipFlag1, content);
        composer.enableReusing();
        return new SkippableUpdater<>(flags);
    }

    /**
     * Each flag, in argument order, ends a node when true or a replaceable group when false, so
     * the four flags must mirror what the caller opened.
     */
    public static void rememberFlagsOnly(androidx.compose.runtime.Composer composer, boolean clipFlag1, boolean clipFlag2, boolean playInvoked, boolean clipFlag) {
        if (clipFlag1) composer.endNode(); else composer.endReplaceableGroup();
        if (clipFlag2) composer.endNode(); else composer.endReplaceableGroup();
        if (playInvoked) composer.endNode(); else composer.endReplaceableGroup();
        if (clipFlag) composer.endNode(); else composer.endReplaceableGroup();
    }

    /**
     * Ignores its argument and always throws NullPointerException.
     */
    public static void fail(Object value) {
        throw null;
    }

    /**
     * Out-of-range codes throw here, whereas cancelReasonNameOrNull returns text for them.
     */
    public static String cancelReasonName(int reason) {
        switch (reason) {
            case 1:
                return "UserSelected";
            case 2:
                return "Reserved";
            case 3:
                return "TransactionTimedOutDecoupled";
            case 4:
                return "TransactionTimedOutOther";
            case 5:
                return "TransactionTimedOutFirstCreq";
            case 6:
                return "TransactionError";
            case 7:
                return "Unknown";
        }
        throw null;
    }

    public static String cancelReasonNameOrNull(int reason) {
        switch (reason) {
            case 1:
                return "UserSelected";
            case 2:
                return "Reserved";
            case 3:
                return "TransactionTimedOutDecoupled";
            case 4:
                return "TransactionTimedOutOther";
            case 5:
                return "TransactionTimedOutFirstCreq";
            case 6:
                return "TransactionError";
            case 7:
                return "Unknown";
        }
        // Returns the four-character text "null", not a null reference, so a caller comparing the
        // result with null never matches.
        return "null";
    }

    /**
     * Matching is exact and case-sensitive: "Reserved" gives 2 and "Unknown" gives 7. A null name
     * throws NullPointerException, and any other name throws IllegalArgumentException that carries
     * the name.
     */
    public static int parseCancelReason(String eventType) {
        if (eventType == null) {
            throw new NullPointerException("Name is null");
        }
        if (eventType.equals("UserSelected")) {
            return 1;
        }
        if (eventType.equals("Reserved")) {
            return 2;
        }
        if (eventType.equals("TransactionTimedOutDecoupled")) {
            return 3;
        }
        if (eventType.equals("TransactionTimedOutOther")) {
            return 4;
        }
        if (eventType.equals("TransactionTimedOutFirstCreq")) {
            return 5;
        }
        if (eventType.equals("TransactionError")) {
            return 6;
        }
        if (!eventType.equals("Unknown")) {
            throw new IllegalArgumentException("No enum constant com.stripe.android.stripe3ds2.transactions.ChallengeRequestData.CancelReason."
                    .concat(eventType));
        }
        return 7;
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        Registry registry = Tracker.registry;
        jsonReader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        // Keys may arrive in any order. Unrecognized keys are passed to skipValue, which consumes
        // a nested object or array whole, so the loop stays aligned on the next name.
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                case "size":
                    size = jsonReader.nextLong();
                    continue;
                case "uuid":
                    {
                        // uuid arrives as base64 text and is decoded to bytes, then to a string in
                        // the shared charset; it is optional and stays null when absent.
                        byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                        uuid = new String(bytes, Encodings.charset);
                        continue;
                    }
                case "baseAddress":
                    baseAddress = jsonReader.nextLong();
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        // Builds a space-separated list of the absent required fields: with size and name missing,
        // the message reads "Missing required properties: size name". uuid is not checked.
        String missing;
        if (baseAddress == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if (size == null) {
            missing = missing.concat(" size");
        }
        if (name == null) {
            missing = StringUtils.concat(missing, " name");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new MemoryRegion(baseAddress, size, name, uuid);
    }

    @Override
    public void setTracking(boolean z) {
        // A false argument does nothing.
        if (z) {
            AtomicBoolean started = Sampler.started;
            synchronized (Sampler.class) {
                // Calling getAndSet inside the class lock lets only the first true call run the
                // setup; later calls find the flag already set and skip it.
                if (!Sampler.started.getAndSet(true)) {
                    Config config = Config.instance;
                    if (Debug.isEnabled()) {
                        Sampler.initialize();
                    }
                    // The first run starts at once, and each later run starts 500 ms after the
                    // previous one ends, so a slow run delays the next one and never overlaps it.
                    Poller.executor.scheduleWithFixedDelay(Poller.task, 0L, 500, TimeUnit.MILLISECONDS);
                }
            }
        }
    }
}
