/*
 * Coroutine body that reconciles a torch toggle state with a TorchController. When cameraTorch is
 * null it does nothing. Otherwise it activates the controller only when the controller is neither
 * active nor pending and cameraTorch is false; torchState becomes false in exactly that case and
 * true in every other. create copies the three captured values into a fresh instance, and invoke
 * runs create and then invokeSuspend at once.
 */
package app.camera.preview2;

import app.promocode.viewmodel.TorchController;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

    @DebugMetadata(c = "tormevan.camera.ui.CameraScreenKt$CameraScreen$1$5$1", f = "CameraScreen.kt", l = {}, m = "invokeSuspend")
    public final class SyncTorchStateStep extends SuspendLambda implements Function2<Object, Object, Object> {

    // Null means there is no camera torch value yet, and invokeSuspend then returns without
    // touching the state or the controller.
    public final Boolean $cameraTorch;
    public final MutableState<Boolean> $torchState;
    public final TorchController $torchController;

        public SyncTorchStateStep(Boolean cameraTorch, TorchController torchController, MutableState<Boolean> torchState, Continuation<? super SyncTorchStateStep> continuation) {
            super(2, (Continuation) continuation);this.$cameraTorch = cameraTorch;this.$torchController = torchController;this.$torchState = torchState;}

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation) new SyncTorchStateStep(this.$cameraTorch, this.$torchController, this.$torchState, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((SyncTorchStateStep) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                // A failure passed in as the resume value is rethrown before any state is read.
                ResultKt.throwOnFailure(obj);
                Boolean cameraTorch = $cameraTorch;
                if (cameraTorch == null) {
                    return Unit.INSTANCE;
                }
                TorchController torchController = $torchController;
                boolean isTorchEnabled = false;
                // Example: a controller that is inactive and not pending, with cameraTorch false,
                // gives activation and torchState false. If any of the three is true, torchState
                // is true and nothing is activated.
                if (!(torchController.isActive() || torchController.isPending() || cameraTorch.booleanValue())) {
                    isTorchEnabled = true;
                }
                $torchState.setValue(!isTorchEnabled);
                if (isTorchEnabled) {
                    torchController.activate();
                }
                return Unit.INSTANCE;
            }
        }
