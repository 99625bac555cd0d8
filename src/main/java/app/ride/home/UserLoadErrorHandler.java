/*
 * Error handler for loading the user that still asks the home view model to make the user ready.
 */
package app.ride.home;

import tormevan.app.ui.screens.home.HomeViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.HomeViewModel$getUser$3", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserLoadErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final HomeViewModel viewModel;

    public UserLoadErrorHandler(HomeViewModel homeViewModel, CoroutineScope coroutineScope, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.scope = coroutineScope;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UserLoadErrorHandler(this.viewModel, this.scope, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Throwable is used only to choose this handler; it is not kept or inspected.
        return ((UserLoadErrorHandler) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The same preparation runs as on success, so a failed load does not stop the home screen
        // from continuing.
        HomeViewModel.ensureUserReady(this.viewModel, this.scope);
        // Returns TRUE to report the error as handled.
        return Boolean.TRUE;
    }
}
