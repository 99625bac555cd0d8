package app.richtext;

import tq.p_2;

/**
 * Each key is identified by its name string, and the three names are distinct.
 */
public abstract class ImageKeys {
    public static final p_2<String> DESTINATION;
    public static final p_2<Boolean> REPLACEMENT_TEXT_IS_LINK;
    public static final p_2<ImageSize> SIZE;

    static {
        SIZE = new p_2("image-size");
        REPLACEMENT_TEXT_IS_LINK = new p_2("image-replacement-text-is-link");
        DESTINATION = new p_2("image-destination");
    }
}
