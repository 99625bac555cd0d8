/*
 * Answers each CameraX preview surface request with a new SurfaceTexture sized to the requested
 * resolution, wrapped in a Surface and paired with a SurfaceReleaser that frees both when the
 * request ends. Two static helpers turn a mode number into a name and append an ASN.1 tag number.
 */
package app.surface2;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import org.bouncycastle.asn1.ASN1TaggedObject;

public final class SurfaceTextureProvider implements Preview.SurfaceProvider {

    @Override
    public void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        @SuppressLint("Recycle") SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.getResolution().getWidth(), surfaceRequest.getResolution().getHeight());
        // Left detached, the texture can be attached to a GL context later by whoever consumes it.
        surfaceTexture.detachFromGLContext();

        Surface surface = new Surface(surfaceTexture);
        // With the direct executor, the release runs on whichever thread delivers the result.
        surfaceRequest.provideSurface(surface, CameraXExecutors.directExecutor(), new SurfaceReleaser(surface, surfaceTexture));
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
        // Throwing null raises a NullPointerException for any mode other than 1, 2 or 3.
        throw null;
    }

    public static String appendTagNo(ASN1TaggedObject object, StringBuilder builder) {
        builder.append(object.getTagNo());
        // Returns everything in the builder, not just the tag: "x" plus tag 3 gives "x3".
        return builder.toString();
    }
}
