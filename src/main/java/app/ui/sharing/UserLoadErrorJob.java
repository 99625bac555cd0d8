/*
 * Handler for a Throwable that ignores it and returns TRUE, so the error is accepted with no state
 * change and no message.
 */
package app.ui.sharing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$getUser$3", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserLoadErrorJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // The arity comes from the caller; create always passes 2, matching the
    // value-plus-continuation shape of Function2.
    public UserLoadErrorJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new UserLoadErrorJob(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // A value that is not a Throwable fails this cast; the error itself is never read.
        return ((UserLoadErrorJob) create((Throwable) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return Boolean.TRUE;
    }
}
