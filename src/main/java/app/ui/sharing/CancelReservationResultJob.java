/*
 * Reacts to a CancelReservationResult by starting the cancel-reservation request through the view
 * model's launcher. The result object is only a trigger, and its contents are never read. The
 * request is built from three blocks bound to this view model: CancelReservationJob sets
 * startingFlag, CancelReservationRequestJob runs the request, and
 * CancelReservationCompleteCallback receives the completion.
 */
package app.ui.sharing;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import request.RequestLaunch;
import reservation.CancelReservationResult;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$observeNavigationResult$1$2", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelReservationResultJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VehicleCardViewModel this$0;

    public CancelReservationResultJob(VehicleCardViewModel vehicleCardViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = vehicleCardViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new CancelReservationResultJob(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // Any value that is not a CancelReservationResult fails this cast with a
        // ClassCastException before the body runs.
        return ((CancelReservationResultJob) create((CancelReservationResult) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        VehicleCardViewModel vehicleCardViewModel = this.this$0;
        // Passes viewModelScope, which ties the request to this view model's lifetime rather than
        // to the scope that delivered the result.
        RequestLaunch.launch(vehicleCardViewModel.launcher, ViewModelKt.getViewModelScope(vehicleCardViewModel), new CancelReservationJob(vehicleCardViewModel, null), new CancelReservationRequestJob(vehicleCardViewModel, null), null, null, new CancelReservationCompleteCallback(vehicleCardViewModel), 24);
        return Boolean.TRUE;
    }
}
