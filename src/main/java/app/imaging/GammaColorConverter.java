/*
 * Combines several unrelated callbacks in one class. invoke is a per-channel transfer function
 * used as a DoubleFunction. createLayout expands a single selection using paragraph boundaries.
 * setEnabledFlag starts a background task when it gets true. The two static helpers append to a
 * builder or register a provider algorithm.
 */
package app.imaging;

import colorspace.ColorSpaceData;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.google.android.gms.maps.model.LatLng;

import jobs.BackgroundTask;
import maps.MapController;
import platform.PlatformSettings;
import registry.Registry;
import toggles.FeatureCheck;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import androidx.compose.foundation.text.selection.Selection;

public final class GammaColorConverter
        implements LayoutProvider,
                DoubleFunction,
                FeatureCheck.Callback,
                MapController.OnLatLngListener {

    /**
     * Works on the magnitude and restores the sign at the end. Below 0.0031308 the value is
     * divided by 0.0774. Above it, the value is raised to the power 1/2.4, offset and scaled. For
     * example, 0.001 gives about 0.0129, and 0.5 gives (0.7492 − 0.0521) / 0.9479 ≈ 0.735.
     */
    @Override
    public double invoke(double linearColor) {
        float[] referenceValues = ColorSpaceData.VALUES;
        final boolean isNegative = linearColor < 0.0;
        double absLinear = isNegative ? -linearColor : linearColor;

        double gammaEncoded = absLinear < 0.0031308049535603718
                ? absLinear / 0.07739938080495357
                : (Math.pow(absLinear, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991;

        return Math.copySign(gammaEncoded, linearColor);
    }

    @Override
    public void onLatLng(LatLng latLng) {}

    @Override
    public Selection createLayout(SingleSelectionLayout singleSelectionLayout) {
        // Uses StartHandleOffset, which returns the paragraph range around the offset.
        return SelectionAdjuster.adjust(singleSelectionLayout, LayoutProviders.StartHandleOffset.INSTANCE);
    }

    @Override
    public void setEnabledFlag(boolean enabled) {
        // Only true does anything; it submits BackgroundTask(1) to the platform executor. Any
        // exception from getting the executor or submitting the task is caught and dropped.
        if (enabled) {
            Registry registry = Registry.INSTANCE;
            try {
                PlatformSettings.getExecutor().execute(new BackgroundTask(1));
            } catch (Exception e) {
                PlatformSettings instance = PlatformSettings.INSTANCE;
            }
        }
    }

    /**
     * Appends the flag's text and the char, then returns the whole builder contents, not just the
     * appended part.
     */
    public static String appendFlag(StringBuilder builder, boolean flag, char c) {
        builder.append(flag);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Registers name with key on the provider and returns value followed by placeholder; the
     * registration does not change the returned string.
     */
    public static String addAlgorithmPair(ConfigurableProvider configurableProvider, String name, String key, String value, String placeholder) {
        configurableProvider.addAlgorithm(name, key);
        return value + placeholder;
    }
}
