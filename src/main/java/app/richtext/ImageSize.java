/*
 * Immutable pair of width and height, each a numeric value with a unit string, with readable
 * toString output.
 */
package app.richtext;

public final class ImageSize {

    public final Dimension width;
    public final Dimension height;


    public final String toString() {
        // For example, a 100 px width and a null height print as
        // ImageSize{width=Dimension{value=100.0, unit='px'}, height=null}.
        return "ImageSize{width=" + this.width + ", height=" + this.height + '}';
    }

    public static final class Dimension {

        public final float value;
        public final String unit;


        public Dimension(float value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        public final String toString() {
            return "Dimension{value=" + this.value + ", unit='" + this.unit + "'}";
        }
    }

    public ImageSize(Dimension width, Dimension height) {
        this.width = width;
        this.height = height;
    }
}
