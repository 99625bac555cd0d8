package app.camera.preview;

/** Maps any input to the future supplied by the observer's {@code d} member. */
public final class PreviewCloseAdapter implements j0.a_2 {
    public final androidx.camera.view.a_2 previewView;

    public PreviewCloseAdapter(
            androidx.camera.view.a_2 previewViewState) {
        previewView = previewViewState;
    }

    @Override
    public ef.a_2 a(Object reader) {
        // Ignores the input and asks the observer's d member for a fresh future on every call.
        return previewView.d.g();
    }
}
