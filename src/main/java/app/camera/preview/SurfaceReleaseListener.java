package app.camera.preview;

/**
 * Logs that the surface may be released and then notifies the listener, if there is one.
 */
public final class SurfaceReleaseListener implements m5.a_2 {
    /** Notified once the surface may be released; may be null. */
    public final androidx.camera.view.c_2.a_2 listener;

    public SurfaceReleaseListener(androidx.camera.view.c_2.a_2 surfaceListener) {
        this.listener = surfaceListener;
    }

    @Override
    public void a(Object callback) {
        b0.t1_2.c_2 surfaceRequestCallback = (b0.t1_2.c_2) callback;

        b0.y0_2.a("SurfaceViewImpl", "Safe to release surface.");

        androidx.camera.view.c_2.a_2 routingKindEvent = listener;
        // A null listener leaves only the log entry. A non-null one must be an
        // EventStoreCursorLoader, or the cast throws ClassCastException.
        if (routingKindEvent != null) {
            ((EventStoreCursorLoader) routingKindEvent).cancelStream();
        }
    }
}
