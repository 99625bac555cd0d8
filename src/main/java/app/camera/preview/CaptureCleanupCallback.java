package app.camera.preview;

import java.util.ArrayList;
import java.util.List;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.view.PreviewStreamStateObserver;

/**
 * Clears the observer's pending future; on failure also removes the pending capture callbacks
 * from the session.
 */
public final class CaptureCleanupCallback implements FutureCallback {

    /** The capture callbacks still registered on the session */
    public final List pending;
    /** The observer whose pending future is cleared */
    public final PreviewStreamStateObserver previewView;
    /** the capture session to clean up pending callbacks */
    public final CameraInfo session;

    public CaptureCleanupCallback(
            CameraInfoInternal captureSession, PreviewStreamStateObserver previewState, ArrayList arraylist) {
        previewView = previewState;
        pending = arraylist;
        session = captureSession;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Cleared on both failure and success so the observer holds no finished future.
        previewView.mFlowFuture = null;
        List list = pending;
        // An empty list means nothing is registered and nothing is done.
        if (!list.isEmpty()) {
            for (CameraCaptureCallback callback : (List<CameraCaptureCallback>) list) {
                ((CameraInfoInternal) session).removeSessionCaptureCallback(callback);
            }
            // Cleared after unregistering so a later failure does not unregister the same
            // callbacks again.
            list.clear();
        }
    }

    @Override
    public final void onSuccess(Object preview) {
        Void unwrappedPreview = (Void) preview;
        previewView.mFlowFuture = null;
    }
}
