/*
 * Writes a capture result's flash state into an EXIF builder, alongside small independent helpers
 * for offset arithmetic, Compose remembered values, string building and stat accumulation.
 * setFlashExif maps the flash state's ordinal to an EXIF Flash number and writes it into the
 * builder's attribute list, adding LightSource when bit 0 of that number is set.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.camera.core.Logger;

import androidx.camera.core.impl.CameraCaptureMetaData.FlashState;
import androidx.camera.core.impl.CameraCaptureResult;
import camera.Stat;
import camera.ValueBuilder;

import androidx.camera.core.impl.utils.ExifData;

import composition.RememberedValue;

import functions.Factory;

import java.util.ArrayList;

public final class CameraUtils {
    public static CaptureResult getCaptureResult() {
        return getCaptureResult();
    }

    /**
     * Sets the EXIF flag for the state of the flash hardware on the device.
     */
    public static void setFlashExif(CameraCaptureResult mediaSource, ExifData.Builder sessionListener) {
        // An UNKNOWN state writes nothing, so any Flash value already in the builder stays.
        FlashState flashState = mediaSource.getFlashState();
        if (flashState != FlashState.UNKNOWN) {
            int ordinal = flashState.ordinal();
            int flash;
            // Ordinal 1 gives 32, ordinal 2 gives 0 and ordinal 3 gives 1; any other ordinal logs
            // a warning and returns before anything is written.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        Logger.w("ExifData", "Unknown flash state: " + flashState);
                        return;
                    }
                    flash = 1;
                } else {
                    flash = 0;
                }
            } else {
                flash = 32;
            }
            // Ordinal 3 yields 1, so bit 0 is set and LightSource "4" is written as well; 32 and 0
            // have bit 0 clear and write Flash alone.
            int fired = flash & 1;
            ArrayList attributes = sessionListener.mAttributes;
            if (fired == 1) {
                sessionListener.setAttributeInternal("LightSource", String.valueOf(4), attributes);
            }
            sessionListener.setAttributeInternal("Flash", String.valueOf(flash), attributes);
        }
    }

    /**
     * Multiplies before dividing, with int truncation: 5, 3, 2, 10 gives 15 / 2 = 7, plus 10 = 17.
     * A constantOffset of 0 throws ArithmeticException.
     */
    public static int scaleOffset(int offsetX, int scaleFactor, int constantOffset, int baseOffset) {
        int resultOffset = ((offsetX * scaleFactor) / constantOffset) + baseOffset;
        return resultOffset;
    }

    public static RememberedValue rememberCreated(Factory composable, androidx.compose.runtime.Composer composer) {
        RememberedValue rememberedValue = new RememberedValue(composable);
        composer.updateRememberedValue(rememberedValue);
        return rememberedValue;
    }

    public static String appendChar(StringBuilder sb, CharSequence prefix, char addedChar) {
        sb.append(prefix).append(addedChar);
        return sb.toString();
    }

    public static void addBoth(Stat.Value first, int firstCount, ValueBuilder builder, Stat.Value second, int secondCount) {
        builder.add(Stat.of(first, firstCount));
        builder.add(Stat.of(second, secondCount));
    }
}
