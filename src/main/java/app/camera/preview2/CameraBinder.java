/*
 * Binds a CameraX preview and one caller-built use case to a lifecycle once the camera provider
 * future completes, and reports the results through callbacks and Compose state. run() waits on
 * the future, unbinds everything, reports whether both default cameras exist, and picks a lens,
 * falling back from back to front. It then attaches a new Preview to the PreviewView and binds
 * both use cases. On success it publishes flash availability, the Camera and a front-camera flag.
 * Binding errors are logged, recorded and passed to onFailure, while errors outside the inner try
 * blocks leave run() through rethrow.
 */
package app.camera.preview2;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;

import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.LensFacingCameraFilter;
import androidx.camera.core.impl.PreviewConfig;

import androidx.core.util.Preconditions;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import logging.Logger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.compose.runtime.MutableState;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import androidx.camera.core.impl.CameraFactory;

public final class CameraBinder implements Runnable {

    /**
     * Expected to yield a ProcessCameraProvider; get() in run() blocks the running thread until it
     * completes.
     */
    public final ListenableFuture cameraFuture;

    /**
     * Receives a Boolean that is true only when both the default back and the default front
     * cameras exist.
     */
    public final Function1 onBound;

    public final boolean useFrontCamera;

    public final Function0 onFailure;

    public final LifecycleOwner lifecycleOwner;

    /**
     * Called with executor, and its result is cast to UseCase inside the inner try, so a result of
     * the wrong type ends in onFailure instead of escaping.
     */
    public final Function1 useCaseFactory;

    public final Executor executor;

    public final Function1 onCameraInfo;

    /**
     * Set to the bound Camera on success and left untouched on every failure path.
     */
    public final MutableState cameraState;

    /**
     * Set to true when the front camera was requested; written after cameraState.
     */
    public final MutableState frontCameraState;

    public final PreviewView previewView;

    public CameraBinder(ListenableFuture cameraFuture, Function1 onBound, boolean useFrontCamera, Function0 onFailure, LifecycleOwner lifecycleOwner, Function1 useCaseFactory, Executor executor, Function1 onCameraInfo, MutableState cameraState, MutableState frontCameraState, PreviewView previewView) {
        this.cameraFuture = cameraFuture;
        this.onBound = onBound;
        this.useFrontCamera = useFrontCamera;
        this.onFailure = onFailure;
        this.lifecycleOwner = lifecycleOwner;
        this.useCaseFactory = useCaseFactory;
        this.executor = executor;
        this.onCameraInfo = onCameraInfo;
        this.cameraState = cameraState;
        this.frontCameraState = frontCameraState;
        this.previewView = previewView;
    }

    @Override
    public final void run() {
        try {
            final LifecycleOwner lifecycleOwner = this.lifecycleOwner;
            final Function1 useCaseFactory = this.useCaseFactory;
            final Executor executor = this.executor;
            final Function1 onCameraInfo = this.onCameraInfo;
            final MutableState cameraState = this.cameraState;
            final MutableState frontCameraState = this.frontCameraState;
            final PreviewView previewView = this.previewView;
            ProcessCameraProvider provider = (ProcessCameraProvider) cameraFuture.get();
            // Drops the use cases bound by an earlier run before this run adds its own.
            provider.unbindAll();
            CameraSelector backSelector = CameraSelector.DEFAULT_BACK_CAMERA;
            boolean hasMultiCamera = provider.hasCamera(backSelector) && provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA);
            // Fires before lens selection, so it is reported even when binding later fails.
            this.onBound.invoke(hasMultiCamera);
            // CameraX's lens facing code: 0 when the front camera is requested, else 1 (back).
            int requestedLensFacing = this.useFrontCamera ? 0 : 1;
            final Function0 onFailure = this.onFailure;
            int cameraLensFacing;
            // Example: a back request (1) on a device with only a front camera gives 0, and with
            // no camera at all onFailure runs and nothing is bound. A front request (0) is kept
            // without checking the device.
            if (requestedLensFacing != 0 && !provider.hasCamera(backSelector)) {
                // Fall back to the other lens; give up when neither is available.
                if (!provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)) {
                    onFailure.invoke();
                    return;
                }
                cameraLensFacing = 0;
            } else {
                cameraLensFacing = requestedLensFacing;
            }
            Preview.Builder builder = new Preview.Builder();
            PreviewConfig settings = new PreviewConfig(OptionsBundle.from(builder.getMutableConfig()));
            // Checks the builder's options as an image output config before the Preview is built;
            // a throw here is not caught by the inner handlers.
            ImageOutputConfig.validateConfig(settings);
            Preview surfaceProviderContract = builder.build();
            try {
                // A rejected surface provider is logged and recorded, then run() ends without
                // binding and without calling onFailure.
                surfaceProviderContract.setSurfaceProvider(previewView.getSurfaceProvider());
            } catch (IllegalStateException exception) {
                Logger.INSTANCE.error(exception);
                FirebaseCrashlytics.getInstance().recordException(exception);
                return;
            }
            try {
                LinkedHashSet<CameraFilter> cameraOrdering = new LinkedHashSet<>();
                Preconditions.checkState(cameraLensFacing != -1, "The specified lens facing is invalid.");
                cameraOrdering.add(new LensFacingCameraFilter(cameraLensFacing));
                // The selector accepts only cameras whose lens facing equals cameraLensFacing.
                CameraSelector cameraSelector = new CameraSelector.Builder().addCameraFilter(cameraOrdering.iterator().next()).build();
                // The preview comes first and the factory-made use case second in the bind call.
                UseCase[] useCases = new UseCase[]{surfaceProviderContract, (UseCase) useCaseFactory.invoke(executor)};
                CameraX cameraRuntime = provider.mCameraX;
                // When CameraX is present, a missing camera factory or a coordinator reporting
                // mode 2 throws here, inside the inner try, so the error reaches onFailure.
                if (cameraRuntime != null) {
                    CameraFactory cameraSource = cameraRuntime.getCameraFactory();
                    if (cameraSource == null) {
                        throw new IllegalStateException("CameraX not initialized yet.");
                    }
                    if (cameraSource.getCameraCoordinator().getCameraOperatingMode() == 2) {
                        throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
                    }
                }
                provider.setCameraOperatingMode(1);
                // No effects are passed, and the returned Camera feeds the three publishes below.
                Camera camera = provider.bindToLifecycle(lifecycleOwner, cameraSelector, Collections.emptyList(), useCases);
                onCameraInfo.invoke(camera.getCameraInfo().hasFlashUnit());
                cameraState.setValue(camera);
                frontCameraState.setValue(requestedLensFacing == 0);
            } catch (Exception exception2) {
                Logger.INSTANCE.error(exception2);
                FirebaseCrashlytics.getInstance().recordException(exception2);
                onFailure.invoke();
            }
        } catch (Throwable throwable) {
            // Checked exceptions from get(), such as ExecutionException or InterruptedException,
            // leave run() unwrapped, because Runnable.run cannot declare them.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
