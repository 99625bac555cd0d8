/*
 * Writes an in-memory CameraX capture to a file: on success the image is saved through
 * ImageFileWriter and the file's canonical path goes to onSuccess, while failures from the camera
 * or from saving go to onError.
 */
package app.camera;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import imaging.ImageFileWriter;

import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;
import androidx.camera.core.ImageProxy;

public final class ImageSaveCallback extends ImageCapture.OnImageCapturedCallback {

    public final File file;
    public final Function1<String, Unit> onSuccess;
    public final Function1<Exception, Unit> onError;

    public ImageSaveCallback(File file, Function1<? super String, Unit> onSuccess, Function1<? super Exception, Unit> onError) {
        this.file = file;
        this.onSuccess = (Function1<String, Unit>) onSuccess;
        this.onError = (Function1<Exception, Unit>) onError;
    }

    @Override
    public void onCaptureSuccess(ImageProxy image) {
        // An exception from the save or from onSuccess itself is sent to onError, so a failing
        // success callback can be followed by an error callback.
        try {
            ImageFileWriter.save(image, this.file.getCanonicalPath());
            this.onSuccess.invoke(this.file.getCanonicalPath());
        } catch (Exception e) {
            this.onError.invoke(e);
        }
        // The image is closed after both the success path and the caught-failure path; only an
        // exception thrown from onError skips this.
        image.close();
    }

    @Override
    public void onError(ImageCaptureException exception) {
        this.onError.invoke(exception);
    }
}
