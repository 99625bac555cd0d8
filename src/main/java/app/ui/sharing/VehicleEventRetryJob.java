/*
 * Handles an EndRideEvent result exactly as VehicleEventHandlerJob does. It calls
 * VehicleCardViewModel.onEndRideButtonClick with the scope captured at construction and the
 * event's vehicle id, then returns TRUE.
 */
package app.ui.sharing;

import app.ride.home.EndRideEvent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$observeNavigationResult$1$4", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class VehicleEventRetryJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the event set by create; the body reads its vehicleId from here.
    public Object L$0;
    // Caller-supplied scope, forwarded unchanged to onEndRideButtonClick and passed by create to
    // each new instance.
    public final CoroutineScope $scope;
    public final VehicleCardViewModel this$0;

    public VehicleEventRetryJob(VehicleCardViewModel vehicleCardViewModel, CoroutineScope coroutineScope, Continuation continuation) {
        super(2, continuation);
        this.this$0 = vehicleCardViewModel;
        this.$scope = coroutineScope;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        // Each event gets its own instance, so two events never share an L$0.
        VehicleEventRetryJob vehicleEventRetryJob = new VehicleEventRetryJob(this.this$0, this.$scope, continuation);
        vehicleEventRetryJob.L$0 = value;
        return vehicleEventRetryJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // Any value that is not an EndRideEvent fails this cast before the body runs.
        return ((VehicleEventRetryJob) create((EndRideEvent) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Only vehicleId is read from the event.
        this.this$0.onEndRideButtonClick(this.$scope, ((EndRideEvent) this.L$0).vehicleId);
        return Boolean.TRUE;
    }
}
