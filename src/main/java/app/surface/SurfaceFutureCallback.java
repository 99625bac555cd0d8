/*
 * Relays the outcome of a surface future into a Completer. On success it forwards the held
 * future's result through Futures on the direct executor. On cancellation it fails the completer
 * with a RequestCancelledException named after debugName. Any other failure completes it with
 * null.
 */
package app.surface;

import android.view.Surface;

import java.util.concurrent.CancellationException;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.core.util.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.SurfaceRequest;

public final class SurfaceFutureCallback implements FutureCallback<Surface> {
    public final ListenableFuture<Surface> future;
    public final CallbackToFutureAdapter.Completer<Surface> completer;
    public final String debugName;

    public SurfaceFutureCallback(final ListenableFuture<Surface> future, final CallbackToFutureAdapter.Completer<Surface> completer, final String debugName) {
        this.future = future;
        this.completer = completer;
        this.debugName = debugName;
    }

    @Override
    public final void onSuccess(Surface surface) {
        // The direct executor runs the forwarding on the thread that completes the future, with no
        // thread hop. The surface argument is not used; the result comes from this.future.
        final Executor executor = CameraXExecutors.directExecutor();

        // Forward the future's outcome to the completer
        Futures.propagateTransform(
                true,
                this.future,
                this.completer,
                executor
        );
    }

    @Override
    public final void onFailure(Throwable e) {
        if (e instanceof CancellationException) {
            // The message is debugName plus " cancelled.", for example "preview cancelled.", and
            // the original exception is kept as the cause.
            final SurfaceRequest.RequestCancelledException wrapper = new SurfaceRequest.RequestCancelledException(CancellationReasons.appendString(new StringBuilder(), debugName, " cancelled."), e);

            // setException returns false if the completer was already completed, and checkState
            // then throws IllegalStateException.
            Preconditions.checkState(this.completer.setException(wrapper));

            return;
        }

        // Failures other than cancellation end here: the completer gets a null surface instead of
        // an exception.
        this.completer.set(null);
    }
}
