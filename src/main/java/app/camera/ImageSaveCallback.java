package app.camera;

import app.surface.q0_2;
import app.surface.r0_2;

import imaging.ImageFileWriter;

import ir.a0_2;

import java.io.File;

import wr.l_2;

public final class ImageSaveCallback extends q0_2.e_2 {

    public final File file;
    public final l_2<String, a0_2> onSuccess;
    public final l_2<Exception, a0_2> onError;

    public ImageSaveCallback(File file, l_2<? super String, a0_2> onSuccess, l_2<? super Exception, a0_2> onError) {
        this.file = file;
        this.onSuccess = (l_2<String, a0_2>) onSuccess;
        this.onError = (l_2<Exception, a0_2>) onError;
    }

    @Override
    public void a(androidx.camera.core.d_2 image) {
        // Failures from saving and from onSuccess itself both go to onError. The canonical path is
        // resolved again after saving.
        try {
            ImageFileWriter.save(image, this.file.getCanonicalPath());
            this.onSuccess.invoke(this.file.getCanonicalPath());
        } catch (Exception e) {
            this.onError.invoke(e);
        }
        // The image is closed after success or handled failure, but not if onError throws.
        image.close();
    }

    @Override
    public void b(r0_2 exception) {
        this.onError.invoke(exception);
    }
}
