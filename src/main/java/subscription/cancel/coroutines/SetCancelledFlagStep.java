/*
 * Single-argument coroutine body that writes true to the view model's loadingState. invoke
 * receives only the continuation, builds a new instance through create and runs invokeSuspend at
 * once, returning Unit.
 */
package subscription.cancel.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel;

import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel$onPositiveButtonClick$1", f = "CancelSubscriptionViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetCancelledFlagStep extends SuspendLambda implements Function1<Object, Object> {
    public final CancelSubscriptionViewModel viewModel;

    public SetCancelledFlagStep(CancelSubscriptionViewModel cancelSubscriptionViewModel, Continuation<? super SetCancelledFlagStep> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = cancelSubscriptionViewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation) new SetCancelledFlagStep(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((SetCancelledFlagStep) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed as the resume value is rethrown before loadingState is written.
        ResultKt.throwOnFailure(obj);
        // ResetSubmittingFlagStep writes false to this same loadingState, so the two together
        // bracket the work between them.
        this.viewModel.loadingState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
