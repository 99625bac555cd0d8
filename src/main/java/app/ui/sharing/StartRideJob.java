/*
 * Suspend block that sets VehicleCardViewModel.startRideFlag to true and finishes with Unit.
 */
package app.ui.sharing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$onStartRideButtonClick$1$1", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class StartRideJob extends SuspendLambda implements Function1<Object, Object> {
    public final VehicleCardViewModel this$0;

    public StartRideJob(VehicleCardViewModel vehicleCardViewModel, Continuation continuation) {
        super(1, continuation);
        this.this$0 = vehicleCardViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Continuation continuation) {
        // A new instance per run keeps continuations separate while sharing the one view model.
        return new StartRideJob(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object continuation) {
        // Runs the body at once with Unit; with no suspension point, the Unit result returns
        // synchronously to the caller.
        return ((StartRideJob) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Any failure in the resumed value is rethrown before the flag changes.
        ResultKt.throwOnFailure(result);
        // Only the flag is set; this block starts no request or navigation.
        this.this$0.startRideFlag.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
