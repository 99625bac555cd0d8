/*
 * Implements four callback interfaces in one class: a function that advances a cursor, a
 * feature-check completion handler that sets up crash handling and reports, a capture-result
 * checker, and a JSON parser for a build-id mapping. Static helpers map capture-method codes 1 to
 * 3 to snake_case and PascalCase names and back, map 1 and 2 to LEGACY and LATEST, and mix a
 * float's bits into an int.
 */
package payments;

import android.database.Cursor;
import android.hardware.camera2.TotalCaptureResult;
import android.util.JsonReader;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import payments.h0_2;

import androidx.camera.camera2.internal.Camera2CapturePipeline;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_ApplicationExitInfo_BuildIdMappingForArch;
import com.google.firebase.encoders.DataEncoder;

import com.facebook.internal.FeatureManager;

public final class ReleaseCallbacks implements Camera2CapturePipeline.ResultListener.Checker, FeatureManager.Callback, SQLiteEventStore.Function, CrashlyticsReportJsonTransform.ObjectParser {
    /**
     * The variant is not kept, so instances made with different values behave the same.
     */
    public ReleaseCallbacks(int variant) {
    }

    @Override // hb.p_2.a_2
    public Object apply(Object obj) {
        // Moves the cursor to the next row and reports whether one exists, so a caller can loop
        // until it returns false; obj must be a Cursor.
        return Boolean.valueOf(((Cursor) obj).moveToNext());
    }

    @Override // x9.s_2.a_2
    public void onCompleted(boolean z) {
        // Nothing happens when z is false; when it is true, up to three stages run in order, each
        // after its own x9.s_2.b check.
        if (z) {
            // Under the ba.b_2.b lock, the default uncaught-exception handler is replaced at most
            // once; a non-null ba.b_2.c means one is already installed, so only a warning is
            // logged.
            synchronized (ba.b_2.b) {
                i9.u_2 sdk = i9.u_2.a;
                if (i9.p0_2.a()) {
                    ba.b_2.a_2.a();
                }
                if (ba.b_2.c != null) {
                    Log.w("ba.b", "Already enabled!");
                } else {
                    // The current default handler is read before it is replaced and handed to the
                    // new handler; reversing these steps would hand the new handler itself.
                    ba.b_2.c = new ba.b_2(Thread.getDefaultUncaughtExceptionHandler());
                    Thread.setDefaultUncaughtExceptionHandler(ba.b_2.c);
                }
            }
            x9.s_2 crashShieldManager = x9.s_2.a;
            if (x9.s_2.b(x9.s_2.b_2.CrashShield)) {
                b6.d_2.b = true;
                if (i9.p0_2.a()) {
                    if (!x9.o0_2.t()) {
                        File reportDir = androidx.activity.f0_2.d();
                        // A missing directory or a listFiles call that returns null both end up as
                        // an empty array, so the loop below then sees no files.
                        File[] reportFiles = reportDir == null ? new File[0] : reportDir.listFiles(new z9.e_2());
                        if (reportFiles == null) {
                            reportFiles = new File[0];
                        }
                        ArrayList<i9.y_2> requests = new ArrayList<>();
                        int length = reportFiles.length;
                        int i = 0;
                        while (i < length) {
                            File file = reportFiles[i];
                            i++;
                            z9.b_2 report = z9.b_2.a_2.a(file);
                            // Only reports for which report.a() returns true become requests; a
                            // JSONException on one report skips just that report.
                            if (report.a()) {
                                JSONObject params = new JSONObject();
                                try {
                                    params.put("crash_shield", report.toString());
                                    String tag = i9.y_2.j;
                                    // Each request is built by i9.y_2.c_2.h from the
                                    // "%s/instruments" path formatted with i9.u_2.b(), params
                                    // holding the report text under crash_shield, and a z9.a_2
                                    // made from the report.
                                    requests.add(i9.y_2.c_2.h(null, String.format("%s/instruments", Arrays.copyOf(new Object[]{i9.u_2.b()}, 1)), params, new z9.a_2(report)));
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                        // A batch is made only if at least one report qualified; it is passed to
                        // x9.p0_2.e and then run on the executor from i9.u_2.c().
                        if (!requests.isEmpty()) {
                            i9.c0_2 batch = new i9.c0_2(requests);
                            String tag = i9.y_2.j;
                            x9.p0_2.e(batch);
                            new i9.b0_2(batch).executeOnExecutor(i9.u_2.c(), new Void[0]);
                        }
                    }
                }
                Set<Object> handled = ca.a_2.a;
            }
            x9.s_2 threadCheckManager = x9.s_2.a;
            if (x9.s_2.b(x9.s_2.b_2.ThreadCheck)) {
                int threadCheckState = ea.a_2.a;
            }
        }
    }

    @Override // u.t0_2.e_2.a_2
    public boolean check(TotalCaptureResult totalCaptureResult) {
        // Same call as ErrorMapper.check, but with false as the second argument.
        return Camera2CapturePipeline.is3AConverged(totalCaptureResult, false);
    }

    @Override // uf.a_2.a_3
    public Object parse(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
        // Fields may come in any order, and unknown names are skipped with skipValue so the reader
        // moves on to the next name.
        jsonReader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "libraryName":
                    libraryName = jsonReader.nextString();
                    if (libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    continue;
                case "arch":
                    arch = jsonReader.nextString();
                    if (arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    continue;
                case "buildId":
                    buildId = jsonReader.nextString();
                    if (buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        String missing;
        // Names of all absent fields are gathered into one message instead of failing on the
        // first: an object holding only buildId throws "Missing required properties: arch
        // libraryName".
        if (arch == null) {
            missing = " arch";
        } else {
            missing = "";
        }
        if (libraryName == null) {
            missing = missing.concat(" libraryName");
        }
        if (buildId == null) {
            missing = h0_2.d(missing, " buildId");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // Reached only when all three fields were read; the constructor takes them as arch,
        // libraryName, buildId.
        return new AutoValue_CrashlyticsReport_ApplicationExitInfo_BuildIdMappingForArch(arch, libraryName, buildId);
    }

    /**
     * 1 gives "automatic", 2 "automatic_async", 3 "manual"; other codes throw a
     * NullPointerException.
     */
    public static String captureMethodCode(int i) {
        switch (i) {
            case 1:
                return "automatic";
            case 2:
                return "automatic_async";
            case 3:
                return "manual";
            default:
                throw null;
        }
    }

    /**
     * Codes other than 1 and 2 yield the string "null" instead of throwing.
     */
    public static String legacyLatestName(int i) {
        switch (i) {
            case 1:
                return "LEGACY";
            case 2:
                return "LATEST";
            default:
                return "null";
        }
    }

    public static int toUByte(float f, int i, int i2) {
        // Adds i to the raw IEEE 754 bits of f and multiplies by i2 with int wraparound: 1.0f has
        // bits 1065353216, so i = 0 and i2 = 31 give 33025949696, which wraps to -1333788672.
        return (Float.floatToIntBits(f) + i) * i2;
    }

    /**
     * Like captureMethodName, but codes outside 1..3 yield "null" instead of throwing.
     */
    public static String toString(int i) {
        switch (i) {
            case 1:
                return "Automatic";
            case 2:
                return "AutomaticAsync";
            case 3:
                return "Manual";
            default:
                return "null";
        }
    }

    public static String captureMethodName(int i) {
        switch (i) {
            case 1:
                return "Automatic";
            case 2:
                return "AutomaticAsync";
            case 3:
                return "Manual";
            default:
                throw null;
        }
    }

    /**
     * Inverse of captureMethodName: "AutomaticAsync" gives 2; null throws NullPointerException,
     * and any other name, including a different case, throws IllegalArgumentException.
     */
    public static int captureMethodFromName(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("Automatic")) {
            return 1;
        }
        if (name.equals("AutomaticAsync")) {
            return 2;
        }
        if (!name.equals("Manual")) {
            throw new IllegalArgumentException("No enum constant com.stripe.android.model.PaymentIntent.CaptureMethod."
                    .concat(name));
        }
        return 3;
    }
}
