package ride.status.defaults;

import runtime.EffectResult;

/**
 * dispose does nothing, so calling it any number of times has no effect.
 */
public final class DefaultRideStatus implements EffectResult {
    @Override
    public final void dispose() {
    }
}
