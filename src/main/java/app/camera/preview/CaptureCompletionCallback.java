package app.camera.preview;

/** Completes the completer on the next capture and then unregisters itself from the session. */
public final class CaptureCompletionCallback extends e0.n_2 {
    /** Completed with null once a capture arrives. */
    public final o4.b_2.a_2 callback;
    /** The session this callback is registered on. */
    public final b0.p_2 session;

    public CaptureCompletionCallback(
            o4.b_2.a_2 callback1, b0.p_2 session1) {
        callback = callback1;
        session = session1;
    }

    @Override
    public final void b(e0.v_2 result) {
        // Completes with null on the first capture result. It then unregisters itself so later
        // captures do not call it again.
        callback.b(null);
        ((e0.d0_2) session).m(this);
    }
}
