/*
 * Starts the registration screen's work when its container first runs. create stores the given
 * scope in a fresh instance. invokeSuspend launches four child coroutines in that scope: load,
 * observe, reset, and a navigation-result watcher that also receives the scope so it can start
 * further work there. It returns Unit at once without waiting for any child.
 */
package tormevan.app.ui.screens.registration;

import app.ui.registration.ObserveNavigationResultsCoroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.registration.RegistrationViewModel$container$1$1", f = "RegistrationViewModel.kt", l = {}, m = "invokeSuspend")
public final class RegistrationInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope set by create, and the only source of the scope in invokeSuspend.
    public Object L$0;
    public final RegistrationViewModel viewModel;

    public RegistrationInitLambda(RegistrationViewModel viewModel, Continuation<? super RegistrationInitLambda> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    // A fresh instance per start keeps one run's scope out of another while reusing the same view
    // model.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        final var lambda = new RegistrationInitLambda(viewModel, (Continuation) completion);
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RegistrationInitLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed incoming result before any child is launched.
        ResultKt.throwOnFailure(obj);
        final CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        final RegistrationViewModel viewModel = this.viewModel;
        viewModel.getClass();
        // All four launches use an empty context and DEFAULT start. Each child inherits the
        // scope's context, starts without waiting for the others, and is cancelled with the scope.
        BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RegistrationLoadLambda(viewModel, null));
        BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RegistrationObserveLambda(viewModel, null));
        BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RegistrationResetLambda(viewModel, null));
        // The only child handed the scope itself, so any work it launches shares the screen's
        // lifetime.
        BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ObserveNavigationResultsCoroutine(viewModel, coroutineScope, null));
        return Unit.INSTANCE;
    }
}
