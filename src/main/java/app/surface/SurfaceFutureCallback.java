package app.surface;

import android.view.Surface;

import java.util.concurrent.CancellationException;

import adapter.FutureAdapter;
import app.encoding.ThreadUtils;
import checks.StateChecks;
import concurrent.AsyncResult;
import executor.TaskExecutor;
import futures.FutureUtils;
import futures.ResultCallback;

/**
 * Bridges a surface future to a completer; debugName only labels the cancellation message.
 */
public final class SurfaceFutureCallback implements ResultCallback<Surface> {
    public final AsyncResult<Surface> future;
    public final FutureAdapter.Completer<Surface> completer;
    public final String debugName;

    public SurfaceFutureCallback(final AsyncResult<Surface> future, final FutureAdapter.Completer<Surface> completer, final String debugName) {
        this.future = future;
        this.completer = completer;
        this.debugName = debugName;
    }

    @Override
    public final void onSuccess(Surface surface) {
        // The whole future's outcome is forwarded on the default executor, not the surface
        // argument.
        final TaskExecutor executor = ThreadUtils.getDefaultExecutor();

        // Forward the future's outcome to the completer
        FutureUtils.propagateResult(
                true,
                this.future,
                this.completer,
                executor
        );
    }

    @Override
    public final void onFailure(Throwable e) {
        if (e instanceof CancellationException) {
            // e.g. debugName "preview" gives the message "preview cancelled.".
            final SurfaceRequest.CancellationWrapper wrapper = new SurfaceRequest.CancellationWrapper(CancellationReasons.appendString(new StringBuilder(), debugName, " cancelled."), e);

            // checkState receives whether this exceptional completion took effect.
            StateChecks.checkState(null, this.completer.completeExceptionally(wrapper));

            return;
        }

        // Any non-cancellation failure completes with a null surface instead of an error.
        this.completer.complete(null);
    }
}
