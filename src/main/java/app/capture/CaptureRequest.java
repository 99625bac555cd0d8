package app.capture;

import android.graphics.Matrix;
import android.graphics.Rect;

import app.surface.q0_2;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

/** The task of processing one capture request. */
public final class CaptureRequest {

    public final ArrayList stageStatuses;
    public final Rect cropRect;
    public final Matrix transform;
    public final q0_2.g_2 listener;
    public final String requestId;
    public final int rotation;
    public final int format;
    public final RequestCallback settings;
    public final ef.a_2<Void> completer;

    public CaptureRequest(e0.j0_2 captureConfig,
                          q0_2.g_2 listener,
                          Rect cropRect,
                          int rotation,
                          int format,
                          Matrix transform,
                          CaptureSettings captureSettings,
                          o4.b_2.d_2 completer) {
        this.listener = listener;
        this.format = format;
        this.rotation = rotation;
        this.cropRect = cropRect;
        this.transform = transform;
        this.settings = captureSettings;
        // Derived from the config's hash code, so a hash of 12345 gives "12345". Two distinct
        // configs can end up with the same id.
        this.requestId = String.valueOf(captureConfig.hashCode());
        this.stageStatuses = new ArrayList();

        List<e0.l0_2> arrayList =
                captureConfig.a();
        // Fails with NullPointerException before any status is added if the config returns no
        // stage list.
        Objects.requireNonNull(arrayList);
        for (e0.l0_2 captureStage : arrayList) {
            captureStage.getId();
            // One status per stage, each starting at 0, so the list size always equals the stage
            // count.
            this.stageStatuses.add(0);
        }
        this.completer = completer;
    }
}
