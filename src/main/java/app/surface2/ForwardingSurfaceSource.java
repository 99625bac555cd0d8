/*
 * Adapts a CameraX capture result to the FrameSource interface: timestamp, tag bundle and EXIF
 * population go to the wrapped result, while the format is a constant.
 */
package app.surface2;

import app.surface.FrameSource;

import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.TagBundle;

import androidx.camera.core.impl.utils.ExifData;

public final class ForwardingSurfaceSource implements FrameSource {

    public final CameraCaptureResult delegate;

    public ForwardingSurfaceSource(CameraCaptureResult delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getFormat() {
        // Fixed at zero; the delegate is not consulted.
        return 0;
    }

    @Override
    public final long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public final TagBundle getOutputConfig() {
        return delegate.getTagBundle();
    }

    @Override
    public final void addListener(ExifData.Builder listener) {
        // Fills the caller's EXIF builder from the delegate's capture metadata.
        delegate.populateExifData(listener);
    }
}
