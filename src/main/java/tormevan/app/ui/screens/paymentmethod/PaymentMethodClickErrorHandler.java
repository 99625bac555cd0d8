/*
 * Handles an error from a payment method click by writing the selection captured when the lambda
 * was built back into selectedMethodState, then returns FALSE. create ignores the Throwable it is
 * given, so the error never reaches invokeSuspend and every kind of failure is handled the same
 * way.
 */
package tormevan.app.ui.screens.paymentmethod;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onPaymentMethodClick$4", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodClickErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // This state is written back on error, with whatever loading flag it carried when captured.
    public final PaymentMethodUiState.Content.SelectedMethod $previousState;
    public final PaymentMethodViewModel this$0;

    public PaymentMethodClickErrorHandler(PaymentMethodViewModel paymentMethodViewModel, PaymentMethodUiState.Content.SelectedMethod previousState, kotlin.coroutines.Continuation<? super PaymentMethodClickErrorHandler> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$previousState = previousState;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new PaymentMethodClickErrorHandler(this.this$0, this.$previousState, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object error, Object completion) {
        return ((PaymentMethodClickErrorHandler) (Object) create((Throwable) error, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.this$0.selectedMethodState.setValue(this.$previousState);
        // FALSE is returned on every path that completes, after the state has been written.
        return Boolean.FALSE;
    }
}
