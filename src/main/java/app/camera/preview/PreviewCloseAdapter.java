package app.camera.preview;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.view.PreviewStreamStateObserver;
import com.google.common.util.concurrent.ListenableFuture;

/** Maps any input to the future supplied by the observer's {@code d} member. */
public final class PreviewCloseAdapter implements AsyncFunction {
    public final PreviewStreamStateObserver previewView;

    public PreviewCloseAdapter(
            PreviewStreamStateObserver previewViewState) {
        previewView = previewViewState;
    }

    @Override
    public ListenableFuture apply(Object reader) {
        // Ignores the input and asks the observer's d member for a fresh future on every call.
        return previewView.mPreviewViewImplementation.waitForNextFrame();
    }
}
