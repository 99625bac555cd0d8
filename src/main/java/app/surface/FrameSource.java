package app.surface;

import core.TrackInfo;
import session.CaptureSession;

public interface FrameSource {

    long getTimestamp();

    TrackInfo getOutputConfig();

    int getFormat();

    /**
     * Listeners added here cannot be removed through this interface.
     */
    void addListener(CaptureSession.SessionListener listener);

}
