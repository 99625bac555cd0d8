package tormevan.app.ui.screens.fleetselect;

import hs.CoroutineScope;

import ir.ResultKt;
import ir.Unit;

import wr.Function2;

/**
 * Suspend block run in the scope handed to create. It starts the fleet loader and the state
 * observer, then finishes at once without waiting for either.
 */
@pr.DebugMetadata(c = "tormevan.app.ui.screens.fleetselect.SelectFleetViewModel$container$1$1", f = "SelectFleetViewModel.kt", l = {}, m = "invokeSuspend")
public final class SelectFleetContainerSuspendLambda extends pr.SuspendLambda implements Function2 {
    public Object L$0;
    public final SelectFleetViewModel this$0;

    public SelectFleetContainerSuspendLambda(SelectFleetViewModel selectFleetViewModel, nr.Continuation<? super SelectFleetContainerSuspendLambda> continuation) {
        super(2, (nr.Continuation) continuation);
        this.this$0 = selectFleetViewModel;
    }

    @Override
    public final nr.Continuation<Unit> create(Object value, nr.Continuation<?> continuation) {
        SelectFleetContainerSuspendLambda selectFleetContainerSuspendLambda = new SelectFleetContainerSuspendLambda(this.this$0, (nr.Continuation) continuation);
        // invokeSuspend reads the scope back from L$0. A copy made without this assignment would
        // cast null and start nothing.
        selectFleetContainerSuspendLambda.L$0 = value;
        return (nr.Continuation<Unit>) (nr.Continuation) selectFleetContainerSuspendLambda;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SelectFleetContainerSuspendLambda) (Object) create((CoroutineScope) scope, (nr.Continuation) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        SelectFleetViewModel selectFleetViewModel = this.this$0;
        // both jobs use the default context and start mode
        hs.f_2.b(scope, null, null, new SelectFleetFleetsLoader(selectFleetViewModel, null), 3);
        // Call order only fixes which job starts first. The block has no suspension point, so it
        // returns right after both calls.
        hs.f_2.b(scope, null, null, new SelectFleetStateObserver(selectFleetViewModel, null), 3);
        return Unit.a;
    }
}
