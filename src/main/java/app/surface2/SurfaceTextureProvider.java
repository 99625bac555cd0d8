package app.surface2;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.surface.SurfaceProviderContract;
import app.surface.SurfaceRequest;

import app.encoding.ThreadUtils;

import org.bouncycastle.asn1.ASN1TaggedObject;

public final class SurfaceTextureProvider implements SurfaceProviderContract.SurfaceProvider {

    @Override
    public void provideSurface(SurfaceRequest surfaceRequest) {
        @SuppressLint("Recycle") SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // Buffers default to the requested resolution, so frames match what the request asked for.
        surfaceTexture.setDefaultBufferSize(surfaceRequest.resolution.getWidth(), surfaceRequest.resolution.getHeight());
        // Detached so that whoever consumes the surface can attach the texture to its own GL
        // context later.
        surfaceTexture.detachFromGLContext();

        Surface surface = new Surface(surfaceTexture);
        surfaceRequest.provideSurface(surface, ThreadUtils.getExecutor(), new SurfaceReleaser(surface, surfaceTexture));
    }

    public static String modeName(int mode) {
        switch (mode) {
            case 1:
                return "client";
            case 2:
                return "server";
            case 3:
                return "none";
        }
        // Any mode other than 1 to 3 ends in a NullPointerException.
        throw null;
    }

    public static String appendTagNo(ASN1TaggedObject object, StringBuilder builder) {
        builder.append(object.getTagNo());
        return builder.toString();
    }
}
