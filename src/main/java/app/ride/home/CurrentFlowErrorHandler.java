/*
 * Suspend lambda used as an error handler: on any Throwable it calls onError with null and reports
 * the error as handled.
 */
package app.ride.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.HomeViewModel$getCurrentFlow$4", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class CurrentFlowErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 onError;

    public CurrentFlowErrorHandler(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.onError = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The incoming Throwable is not stored, so the callback cannot tell which error happened.
        return new CurrentFlowErrorHandler(this.onError, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CurrentFlowErrorHandler) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Null is passed as the callback argument, which clears whatever value the callback sets.
        this.onError.invoke(null);
        // Returns TRUE, not Unit, as the result reporting that the error was handled.
        return Boolean.TRUE;
    }
}
