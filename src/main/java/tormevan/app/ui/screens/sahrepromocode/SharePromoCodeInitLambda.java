/*
 * Starts loading the share-promo-code screen when its container runs. invoke passes the scope to
 * create, which stores it in a fresh instance. invokeSuspend launches the load coroutine as a
 * child of that scope and returns Unit at once. No state check guards the load here, so every run
 * of the container launches it again.
 */
package tormevan.app.ui.screens.sahrepromocode;

import kotlinx.coroutines.BuildersKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.sahrepromocode.SharePromoCodeViewModel$container$2$1", f = "SharePromoCodeViewModel.kt", l = {}, m = "invokeSuspend")
public final class SharePromoCodeInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope handed over by create, and the parent of the load coroutine.
    public Object L$0;
    public final SharePromoCodeViewModel viewModel;

    public SharePromoCodeInitLambda(SharePromoCodeViewModel viewModel, Continuation<? super SharePromoCodeInitLambda> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        final var lambda = new SharePromoCodeInitLambda(viewModel, (Continuation) completion);
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SharePromoCodeInitLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed incoming result before the launch.
        ResultKt.throwOnFailure(obj);
        final CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        final SharePromoCodeViewModel viewModel = this.viewModel;
        viewModel.getClass();
        // Empty context and DEFAULT start: the child inherits the scope's context, is scheduled
        // immediately, and is cancelled with the scope.
        BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SharePromoCodeLoadLambda(viewModel, null));
        return Unit.INSTANCE;
    }
}
