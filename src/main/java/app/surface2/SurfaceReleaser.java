package app.surface2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.surface.SurfaceRequest;

import callback.ObjectCallback;

public final class SurfaceReleaser implements ObjectCallback {

    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceReleaser(Surface surface, SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.texture = surfaceTexture;
    }

    @Override
    public final void accept(Object o) {
        // Both are released whatever result the request reports; the Surface that wraps the
        // texture goes first.
        SurfaceRequest.SurfaceRequestCallback result = (SurfaceRequest.SurfaceRequestCallback) o;
        this.surface.release();
        this.texture.release();
    }
}
