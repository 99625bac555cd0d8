package app.util;

import androidx.lifecycle.t0_2;

import hs.f_2;
import hs.g0_2;

import results.ResultSource;

import wr.p_2;

public final class CoroutineLauncher {
    public static final void launchCollecting(t0_2 state, ResultSource source, g0_2 scope, p_2 block) {
        // The caller's arguments are wrapped in a CollectingCoroutine and handed to scope. Nothing
        // is returned.
        f_2.b(scope, null, null, new CollectingCoroutine(source, state, block, null), 3);
    }
}
