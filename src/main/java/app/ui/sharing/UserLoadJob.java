/*
 * Handler for a loaded User that ignores it and finishes with Unit, leaving all state unchanged.
 */
package app.ui.sharing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.data.user.User;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$getUser$2", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public UserLoadJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        // Drops the received User and always passes arity 2, matching Function2.
        return new UserLoadJob(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // A value that is not a User fails this cast before the empty body runs.
        return ((UserLoadJob) create((User) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Returns Unit, unlike the TRUE that UserLoadErrorJob returns for a Throwable.
        return Unit.INSTANCE;
    }
}
