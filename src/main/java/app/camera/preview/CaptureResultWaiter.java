package app.camera.preview;

import java.util.ArrayList;
import java.util.List;

/** Registers a callback on the session that completes the attached completer after the next capture. */
public final class CaptureResultWaiter implements o4.b_2.c_2 {

    public final List pending;
    public final androidx.camera.view.a_2 previewView;
    public final b0.p_2 session;

    public CaptureResultWaiter(
            e0.d0_2 captureSession, androidx.camera.view.a_2 previewState, ArrayList arraylist) {
        previewView = previewState;
        session = captureSession;
        pending = arraylist;
    }

    @Override
    public final Object f(o4.b_2.a_2 callback) {
        previewView.getClass();
        CaptureCompletionCallback captureFinishCallback =
                new CaptureCompletionCallback(callback, session);
        // Added to the pending list before it is registered, so a cleanup callback given the same
        // list can remove it from the session.
        pending.add(captureFinishCallback);
        ((e0.d0_2) session).f(tc.ob_2.i(), captureFinishCallback);
        // Fixed tag string.
        return "waitForCaptureResult";
    }
}
