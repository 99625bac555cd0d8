/*
 * Disposable effect result whose dispose does nothing, so disposal releases nothing.
 */
package ride.status.defaults;

import androidx.compose.runtime.DisposableEffectResult;

public final class DefaultRideStatus implements DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
