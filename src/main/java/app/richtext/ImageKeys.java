/*
 * Defines the named Markwon render props under which image size, destination and the
 * replacement-text link flag are stored and read.
 */
package app.richtext;

import io.noties.markwon.Prop;
import io.noties.markwon.image.ImageSize;

public abstract class ImageKeys {
    public static final Prop<String> DESTINATION;
    public static final Prop<Boolean> REPLACEMENT_TEXT_IS_LINK;
    public static final Prop<ImageSize> SIZE;

    static {
        // Each prop is told apart by its name string.
        SIZE = Prop.of("image-size");
        REPLACEMENT_TEXT_IS_LINK = Prop.of("image-replacement-text-is-link");
        DESTINATION = Prop.of("image-destination");
    }
}
