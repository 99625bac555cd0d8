/*
 * Holds the inputs for processing one capture: output options, crop, rotation, format, transform,
 * the picture callback and the completion future. It also holds an id and one status slot per
 * capture stage. The constructor derives requestId from the bundle's hash code and fills
 * stageStatuses with a 0 for each stage, so a bundle with three stages yields [0, 0, 0].
 */
package app.capture;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.ImageCapture;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import androidx.camera.core.impl.CaptureBundle;
import androidx.camera.core.impl.CaptureStage;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.camera.core.imagecapture.TakePictureCallback;

/** The task of processing one capture request. */
public final class CaptureRequest {

    /**
     * One entry per capture stage, in the order of getCaptureStages, each starting at 0.
     */
    public final ArrayList stageStatuses;
    public final Rect cropRect;
    public final Matrix transform;
    public final ImageCapture.OutputFileOptions listener;
    public final String requestId;
    public final int rotation;
    public final int format;
    public final TakePictureCallback settings;
    public final ListenableFuture<Void> completer;

    public CaptureRequest(CaptureBundle captureConfig,
                          ImageCapture.OutputFileOptions listener,
                          Rect cropRect,
                          int rotation,
                          int format,
                          Matrix transform,
                          RequestWithCallback captureSettings,
                          CallbackToFutureAdapter.SafeFuture completer) {
        this.listener = listener;
        this.format = format;
        this.rotation = rotation;
        this.cropRect = cropRect;
        this.transform = transform;
        this.settings = captureSettings;
        // The id is the decimal text of the bundle's hash code; for example, a hash of 12345
        // becomes "12345".
        this.requestId = String.valueOf(captureConfig.hashCode());
        this.stageStatuses = new ArrayList();

        List<CaptureStage> arrayList =
                captureConfig.getCaptureStages();
        // A null stage list throws NullPointerException here rather than in the loop.
        Objects.requireNonNull(arrayList);
        for (CaptureStage captureStage : arrayList) {
            captureStage.getId();
            this.stageStatuses.add(0);
        }
        this.completer = completer;
    }
}
