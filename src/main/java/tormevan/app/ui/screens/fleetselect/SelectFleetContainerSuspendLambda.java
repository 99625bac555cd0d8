/*
 * Starts two child coroutines in the coroutine scope it is given, one from SelectFleetFleetsLoader
 * and one from SelectFleetStateObserver, both bound to the same SelectFleetViewModel. Each call to
 * invoke builds a fresh copy through create, which stores the scope in L$0. It then runs that
 * copy's invokeSuspend, which reads the scope back and launches the two jobs.
 */
package tormevan.app.ui.screens.fleetselect;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.fleetselect.SelectFleetViewModel$container$1$1", f = "SelectFleetViewModel.kt", l = {}, m = "invokeSuspend")
public final class SelectFleetContainerSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the argument passed to create; invokeSuspend casts it to CoroutineScope, so it must be
    // a scope.
    public Object L$0;
    public final SelectFleetViewModel this$0;

    public SelectFleetContainerSuspendLambda(SelectFleetViewModel selectFleetViewModel, kotlin.coroutines.Continuation<? super SelectFleetContainerSuspendLambda> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = selectFleetViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        SelectFleetContainerSuspendLambda selectFleetContainerSuspendLambda = new SelectFleetContainerSuspendLambda(this.this$0, (kotlin.coroutines.Continuation) continuation);
        selectFleetContainerSuspendLambda.L$0 = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) selectFleetContainerSuspendLambda;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Goes through create so that each invocation works on its own instance rather than
        // overwriting this one's L$0.
        return ((SelectFleetContainerSuspendLambda) (Object) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        SelectFleetViewModel selectFleetViewModel = this.this$0;
        // both jobs use the default context and start mode
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SelectFleetFleetsLoader(selectFleetViewModel, null));
        // launch returns at once, so this second job starts without waiting for the first.
        // invokeSuspend then finishes with Unit while both jobs keep running as children of the
        // scope.
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SelectFleetStateObserver(selectFleetViewModel, null));
        return Unit.INSTANCE;
    }
}
