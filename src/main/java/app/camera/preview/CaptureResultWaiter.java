/*
 * Resolves a future by waiting for the next capture on the session. attachCompleter wraps the
 * completer in a CaptureCompletionCallback, records it in the pending list and registers it for
 * session captures. The list keeps a handle on callbacks that may never fire, so that a caller can
 * later remove them from the session.
 */
package app.camera.preview;

import java.util.ArrayList;
import java.util.List;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.view.PreviewStreamStateObserver;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Registers a callback on the session that completes the attached completer after the next capture. */
public final class CaptureResultWaiter implements CallbackToFutureAdapter.Resolver {

    public final List pending;
    public final PreviewStreamStateObserver previewView;
    public final CameraInfo session;

    public CaptureResultWaiter(
            CameraInfoInternal captureSession, PreviewStreamStateObserver previewState, ArrayList arraylist) {
        previewView = previewState;
        session = captureSession;
        pending = arraylist;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer callback) {
        previewView.getClass();
        CaptureCompletionCallback captureFinishCallback =
                new CaptureCompletionCallback(callback, session);
        // The callback goes into pending before it is registered, so it is tracked even if a
        // capture arrives at once. The list is not pruned when the callback fires and unregisters
        // itself.
        pending.add(captureFinishCallback);
        ((CameraInfoInternal) session).addSessionCaptureCallback(CameraXExecutors.directExecutor(), captureFinishCallback);
        // The returned string only labels the future for debugging; the future's value comes from
        // the completer.
        return "waitForCaptureResult";
    }
}
