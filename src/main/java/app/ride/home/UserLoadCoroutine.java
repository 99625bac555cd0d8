/*
 * Collector for the loaded user that asks the home view model to make the user ready, unless the
 * user is a guest who needs no update.
 */
package app.ride.home;

import tormevan.app.data.user.User;
import tormevan.app.ui.screens.home.HomeViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.HomeViewModel$getUser$2", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public Object user;
    public final HomeViewModel viewModel;

    public UserLoadCoroutine(HomeViewModel homeViewModel, CoroutineScope coroutineScope, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.scope = coroutineScope;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UserLoadCoroutine userLoadCoroutine = new UserLoadCoroutine(this.viewModel, this.scope, continuation);
        // Holds the emitted User; each emission gets its own instance.
        userLoadCoroutine.user = obj;
        return userLoadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserLoadCoroutine) create((User) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        User user = (User) this.user;
        // Only a guest with needsUpdate false skips the call: a guest with needsUpdate true, or
        // any non-guest, goes on to ensureUserReady.
        if (!user.isGuest || user.needsUpdate) {
            HomeViewModel.ensureUserReady(this.viewModel, this.scope);
        }
        return Unit.INSTANCE;
    }
}
