/*
 * Describes a frame by timestamp, tag bundle and format, and accepts an ExifData builder listener.
 */
package app.surface;

import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

public interface FrameSource {

    long getTimestamp();

    TagBundle getOutputConfig();

    int getFormat();

    void addListener(ExifData.Builder listener);

}
