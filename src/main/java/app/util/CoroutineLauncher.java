package app.util;

import androidx.lifecycle.SavedStateHandle;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import results.ResultSource;

import kotlin.jvm.functions.Function2;

public final class CoroutineLauncher {
    public static final void launchCollecting(SavedStateHandle state, ResultSource source, CoroutineScope scope, Function2 block) {
        // The caller's arguments are wrapped in a CollectingCoroutine and handed to scope. Nothing
        // is returned.
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CollectingCoroutine(source, state, block, null));
    }

    /** The same for a Kotlin collector typed as a suspend function ({@code suspend (T) -> Any?}), a Function2 at run time. */
    public static final void launchCollecting(SavedStateHandle state, ResultSource source, CoroutineScope scope, Object block) {
        launchCollecting(state, source, scope, (Function2) block);
    }
}
