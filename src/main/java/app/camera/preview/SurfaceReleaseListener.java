package app.camera.preview;

import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.view.PreviewViewImplementation;
import androidx.core.util.Consumer;

/**
 * Logs that the surface may be released and then notifies the listener, if there is one.
 */
public final class SurfaceReleaseListener implements Consumer {
    /** Notified once the surface may be released; may be null. */
    public final PreviewViewImplementation.OnSurfaceNotInUseListener listener;

    public SurfaceReleaseListener(PreviewViewImplementation.OnSurfaceNotInUseListener surfaceListener) {
        this.listener = surfaceListener;
    }

    @Override
    public void accept(Object callback) {
        SurfaceRequest.Result surfaceRequestCallback = (SurfaceRequest.Result) callback;

        Logger.d("SurfaceViewImpl", "Safe to release surface.");

        PreviewViewImplementation.OnSurfaceNotInUseListener routingKindEvent = listener;
        // A null listener leaves only the log entry. A non-null one must be an
        // EventStoreCursorLoader, or the cast throws ClassCastException.
        if (routingKindEvent != null) {
            ((EventStoreCursorLoader) routingKindEvent).cancelStream();
        }
    }
}
