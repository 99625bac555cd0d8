/*
 * Runs, as a two-argument suspend lambda, one navigation step for the end-ride photo view model.
 * Each invocation builds a fresh instance bound to the same model through create, and
 * invokeSuspend sends a NavigateToRoute command for "endRidePhotoRoute/{argumentPlaceholder}"
 * through the model's navigator. The incoming value must be a Boolean but has no effect on what
 * happens, and the body finishes without suspending and yields Boolean.TRUE.
 */
package app.camera;

import kotlin.Unit;
import kotlin.ResultKt;

import navigation.NavigationCommand;

import tormevan.app.ui.screens.endridephoto.EndRidePhotoViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.endridephoto.EndRidePhotoViewModel$observeNavigationResult$2$1", f = "EndRidePhotoViewModel.kt", l = {}, m = "invokeSuspend")
public final class EndRideNavigationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EndRidePhotoViewModel model;

    public EndRideNavigationCollector(EndRidePhotoViewModel model, Continuation<? super EndRideNavigationCollector> completion) {
        super(2, (Continuation) completion);
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new EndRideNavigationCollector(this.model, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The unboxing throws if the value is null or not a Boolean. The unboxed value then goes
        // to create, which does not keep it, so invokeSuspend never sees it.
        boolean booleanValue = (Boolean) value;
        return ((EndRideNavigationCollector) (Object) create(Boolean.valueOf(booleanValue), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.model.navigator.navigate(new NavigationCommand.NavigateToRoute("endRidePhotoRoute/{argumentPlaceholder}", true, null, false));
        return Boolean.TRUE;
    }
}
