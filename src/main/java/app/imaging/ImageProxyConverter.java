/*
 * Combines several callbacks with static helpers. The main helper converts a camera ImageProxy
 * into a Bitmap according to its format. Another maps codes 1 to 8 onto single letters.
 * createLayout expands a selection using EndHandleOffset. setEnabledFlag sets the shared platform
 * feature flag when it gets true.
 */
package app.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.ImageProxy;

import com.google.android.material.textfield.TextInputLayout;

import java.nio.Buffer;
import java.util.List;

import androidx.camera.core.internal.utils.ImageUtil;
import mapmodel.MapObject;
import maps.MapController;
import platform.PlatformSettings;
import toggles.FeatureCheck;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import androidx.compose.foundation.text.selection.Selection;

public final class ImageProxyConverter
        implements LayoutProvider,
                FeatureCheck.Callback,
                TextInputLayout.f_2,
                MapController.OnEventListener {

    /**
     * Maps codes 1 through 8 to single letters. Any other code, including 0, throws a
     * NullPointerException.
     */
    public static String formatCode(int code) {
        switch (code) {
            case 1:
                return "Y";
            case 2:
                return "N";
            case 3:
                return "U";
            case 4:
                return "A";
            case 5:
                return "C";
            case 6:
                return "D";
            case 7:
                return "R";
            case 8:
                return "I";
            default:
                throw null;
        }
    }

    /**
     * Map object events are accepted and ignored.
     */
    @Override
    public void onMapObject(MapObject mapObject) {
    }

    @Override
    public Selection createLayout(SingleSelectionLayout singleSelectionLayout) {
        // Uses EndHandleOffset, which asks the text layout for the boundary at the offset.
        return SelectionAdjuster.adjust(singleSelectionLayout, LayoutProviders.EndHandleOffset.INSTANCE);
    }

    @Override
    public void setEnabledFlag(boolean enabled) {
        if (enabled) {
            // Only ever sets the flag to true; passing false does not clear it.
            PlatformSettings.featureEnabled = true;
        } else {
            PlatformSettings instance = PlatformSettings.INSTANCE;
        }
    }

    /**
     * Adds offset to the list's hash and multiplies by factor, with int overflow wrapping. For
     * example, a hash of 10 with offset 1 and factor 31 gives 341.
     */
    public static int hashCombine(List list, int offset, int factor) {
        return (list.hashCode() + offset) * factor;
    }

    /**
     * Appends the value's text and the char, then returns the builder's full contents.
     */
    public static String appendChar(StringBuilder builder, Object value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Appends suffix, then registers the algorithm under the builder's complete text as its class
     * name.
     */
    public static void addAlgorithm(StringBuilder builder, String suffix, ConfigurableProvider configurableProvider, String algorithm) {
        builder.append(suffix);
        configurableProvider.addAlgorithm(algorithm, builder.toString());
    }

    /**
     * Handles three formats. Format 1 copies the first plane into an ARGB_8888 bitmap. Format 256
     * is decoded from its JPEG bytes. Format 35 goes through CameraX's YUV conversion. Any other
     * format throws IllegalArgumentException.
     */
    public static Bitmap toBitmap(ImageProxy image) {
        final Bitmap bitmap;
        switch (image.getFormat()) {
            case 1:
                bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                ((Buffer) image.getPlanes()[0].getBuffer()).rewind();
                ImageProcessingUtil.copyByteBufferToBitmap(bitmap, image.getPlanes()[0].getBuffer(), image.getPlanes()[0].getRowStride());
                break;
            case 256:
                byte[] jpegBytes = ImageUtil.jpegImageToJpegByteArray(image);
                bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, null);
                // A null result from decoding means the bytes could not be read as an image; it is
                // turned into an exception rather than returned.
                if (bitmap == null) {
                    throw new UnsupportedOperationException("Decode jpeg byte array failed");
                }
                break;
            case 35:
                bitmap = ImageProcessingUtil.convertYUVToBitmap(image);
                break;
            default:
                throw new IllegalArgumentException(
                        "Incorrect image format of the input image proxy: " + image.getFormat() + ", only ImageFormat.YUV_420_888 and PixelFormat.RGBA_8888 are supported"
                );
        }
        return bitmap;
    }
}
