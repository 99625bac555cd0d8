package app.camera.preview;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears the observer's pending future; on failure also removes the pending capture callbacks
 * from the session.
 */
public final class CaptureCleanupCallback implements j0.c_2 {

    /** The capture callbacks still registered on the session */
    public final List pending;
    /** The observer whose pending future is cleared */
    public final androidx.camera.view.a_2 previewView;
    /** the capture session to clean up pending callbacks */
    public final b0.p_2 session;

    public CaptureCleanupCallback(
            e0.d0_2 captureSession, androidx.camera.view.a_2 previewState, ArrayList arraylist) {
        previewView = previewState;
        pending = arraylist;
        session = captureSession;
    }

    @Override
    public void a(Throwable throwable) {
        // Cleared on both failure and success so the observer holds no finished future.
        previewView.e = null;
        List list = pending;
        // An empty list means nothing is registered and nothing is done.
        if (!list.isEmpty()) {
            for (e0.n_2 callback : (List<e0.n_2>) list) {
                ((e0.d0_2) session).m(callback);
            }
            // Cleared after unregistering so a later failure does not unregister the same
            // callbacks again.
            list.clear();
        }
    }

    @Override
    public final void onSuccess(Object preview) {
        Void unwrappedPreview = (Void) preview;
        previewView.e = null;
    }
}
