/*
 * Starts the profile screen's work when its container first runs. invoke turns the scope argument
 * into a fresh instance via create. invokeSuspend first calls the view model's startObserving with
 * that scope, then launches a refresh coroutine and an observe coroutine as children of the same
 * scope. It returns Unit without suspending or waiting for either child.
 */
package tormevan.app.ui.screens.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.profile.ProfileViewModel$container$1$1", f = "ProfileViewModel.kt", l = {}, m = "invokeSuspend")
public final class ProfileInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope supplied through create and read once by invokeSuspend.
    public Object L$0;
    public final ProfileViewModel viewModel;

    public ProfileInitLambda(ProfileViewModel viewModel, Continuation<? super ProfileInitLambda> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    // Each start gets its own instance with its own scope in L$0, while the view model is shared.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        final var lambda = new ProfileInitLambda(viewModel, (Continuation) completion);
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProfileInitLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        final ProfileViewModel viewModel = this.viewModel;
        // Runs synchronously before the two launches, so whatever it sets up exists before either
        // child is scheduled.
        ProfileViewModel.startObserving(viewModel, coroutineScope);
        // An empty context and DEFAULT start mean the child inherits the scope's context, is
        // scheduled at once, and is cancelled together with the scope.
        BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ProfileRefreshLambda(viewModel, null));
        BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ProfileObserveLambda(viewModel, null));
        return Unit.INSTANCE;
    }
}
