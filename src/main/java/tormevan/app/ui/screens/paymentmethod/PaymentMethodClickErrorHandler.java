package tormevan.app.ui.screens.paymentmethod;

import ir.ResultKt;
import ir.Unit;

import wr.Function2;

/**
 * Failure path of a payment-method click. It puts back the selection held before the click.
 */
@pr.DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onPaymentMethodClick$4", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodClickErrorHandler extends pr.SuspendLambda implements Function2 {
    public final PaymentMethodUiState.Content.SelectedMethod $previousState;
    public final PaymentMethodViewModel this$0;

    public PaymentMethodClickErrorHandler(PaymentMethodViewModel paymentMethodViewModel, PaymentMethodUiState.Content.SelectedMethod previousState, nr.Continuation<? super PaymentMethodClickErrorHandler> continuation) {
        super(2, (nr.Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$previousState = previousState;
    }

    @Override
    public final nr.Continuation<Unit> create(Object value, nr.Continuation<?> continuation) {
        // The throwable is not kept, so every error is handled the same way.
        return (nr.Continuation<Unit>) (nr.Continuation) new PaymentMethodClickErrorHandler(this.this$0, this.$previousState, (nr.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object error, Object completion) {
        return ((PaymentMethodClickErrorHandler) (Object) create((Throwable) error, (nr.Continuation) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.this$0.selectedMethodState.setValue(this.$previousState);
        // Returns FALSE, while the success handlers return Unit.
        return Boolean.FALSE;
    }
}
