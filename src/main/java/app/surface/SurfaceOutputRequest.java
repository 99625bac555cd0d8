/*
 * Deferrable surface of a given size in private format whose Surface comes from the owning
 * SurfaceRequest's surface future.
 */
package app.surface;

import android.util.Size;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.SurfaceRequest;

public final class SurfaceOutputRequest extends DeferrableSurface {
    public final SurfaceRequest owner;

    public SurfaceOutputRequest(SurfaceRequest surfaceRequest, Size size) {
        // 34 is ImageFormat.PRIVATE
        super(size, 34);
        this.owner = surfaceRequest;
    }

    @Override
    public final ListenableFuture<Surface> provideSurface() {
        // Returns the owner's future object itself, so this surface resolves, fails or cancels
        // along with it.
        return this.owner.mSurfaceFuture;
    }
}
