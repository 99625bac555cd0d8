/*
 * Adds nothing to its superclass except passing 0 to its constructor.
 */
package app.richtext;

public final class ImageTextRenderer extends android.support.v4.media.a_2 {
    public ImageTextRenderer() {
        super(0);
    }
}
