/*
 * Frees a Surface and its backing SurfaceTexture together once CameraX delivers the surface
 * request result.
 */
package app.surface2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import androidx.core.util.Consumer;

public final class SurfaceReleaser implements Consumer {

    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceReleaser(Surface surface, SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.texture = surfaceTexture;
    }

    @Override
    public final void accept(Object o) {
        SurfaceRequest.Result result = (SurfaceRequest.Result) o;
        this.surface.release();
        this.texture.release();
    }
}
