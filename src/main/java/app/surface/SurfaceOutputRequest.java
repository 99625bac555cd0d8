package app.surface;

import android.util.Size;
import android.view.Surface;

import concurrent.AsyncResult;
import core.DeferredSurface;

/**
 * Every output request made for one owner shares that owner's single surface future.
 */
public final class SurfaceOutputRequest extends DeferredSurface {
    public final SurfaceRequest owner;

    public SurfaceOutputRequest(SurfaceRequest surfaceRequest, Size size) {
        // 34 is ImageFormat.PRIVATE
        super(34, size);
        this.owner = surfaceRequest;
    }

    @Override
    public final AsyncResult<Surface> getSurfaceFuture() {
        return this.owner.surfaceFuture;
    }
}
