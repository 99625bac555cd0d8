/*
 * Coroutine body that takes a Throwable as its first argument and writes false to the view model's
 * loadingState. invoke builds a fresh instance through create and runs invokeSuspend immediately.
 * The throwable is cast but never read, so the same reset happens whatever the error was.
 */
package subscription.cancel.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel$onPositiveButtonClick$4", f = "CancelSubscriptionViewModel.kt", l = {}, m = "invokeSuspend")
public final class ResetSubmittingFlagStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CancelSubscriptionViewModel viewModel;

    public ResetSubmittingFlagStep(CancelSubscriptionViewModel cancelSubscriptionViewModel, Continuation<? super ResetSubmittingFlagStep> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = cancelSubscriptionViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ResetSubmittingFlagStep(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Throwable fails this cast with ClassCastException before
        // loadingState is touched.
        return ((ResetSubmittingFlagStep) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Boolean result = Boolean.FALSE;
        this.viewModel.loadingState.setValue(result);
        // Returns the same Boolean.FALSE that was written to loadingState, not Unit, so a caller
        // reading the result gets false.
        return result;
    }
}
