package app.surface2;

import app.surface.FrameSource;

import media.MediaSource;
import media.TrackInfo;

import session.Session.SessionListener;

public final class ForwardingSurfaceSource implements FrameSource {

    public final MediaSource delegate;

    public ForwardingSurfaceSource(MediaSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getFormat() {
        // Always 0, whatever the delegate holds; only the timestamp, output config and listeners
        // are forwarded to it.
        return 0;
    }

    @Override
    public final long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public final TrackInfo getOutputConfig() {
        return delegate.getOutputConfig();
    }

    @Override
    public final void addListener(SessionListener listener) {
        delegate.addListener(listener);
    }
}
