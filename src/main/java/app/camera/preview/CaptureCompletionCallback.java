package app.camera.preview;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Completes the completer on the next capture and then unregisters itself from the session. */
public final class CaptureCompletionCallback extends CameraCaptureCallback {
    /** Completed with null once a capture arrives. */
    public final CallbackToFutureAdapter.Completer callback;
    /** The session this callback is registered on. */
    public final CameraInfo session;

    public CaptureCompletionCallback(
            CallbackToFutureAdapter.Completer callback1, CameraInfo session1) {
        callback = callback1;
        session = session1;
    }

    @Override
    public final void onCaptureCompleted(int captureConfigId, CameraCaptureResult result) {
        // Completes with null on the first capture result. It then unregisters itself so later
        // captures do not call it again.
        callback.set(null);
        ((CameraInfoInternal) session).removeSessionCaptureCallback(this);
    }
}
