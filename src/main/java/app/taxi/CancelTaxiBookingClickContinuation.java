/*
 * Runs, as a one-argument suspend lambda bound to a CancelTaxiBookingViewModel, a click step that
 * sets the model's isLoading state to true. Each invocation builds a fresh instance through create
 * and runs invokeSuspend on it. That step finishes without suspending and returns Unit.
 */
package app.taxi;

import kotlin.Unit;
import kotlin.ResultKt;

import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel$onPositiveButtonClick$1", f = "CancelTaxiBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelTaxiBookingClickContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final CancelTaxiBookingViewModel model;

    public CancelTaxiBookingClickContinuation(CancelTaxiBookingViewModel model, Continuation<? super CancelTaxiBookingClickContinuation> completion) {
        super(1, (Continuation) completion);
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CancelTaxiBookingClickContinuation(this.model, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // Only the continuation is passed in. A new instance is made for each call instead of
        // reusing this one, and the result of its invokeSuspend is returned directly.
        return ((CancelTaxiBookingClickContinuation) (Object) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown here, before the loading flag is touched.
        ResultKt.throwOnFailure(result);
        this.model.isLoading.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
