package tormevan.app.ui.screens.paymentmethod;

import ir.ResultKt;
import ir.Unit;

import wr.Function1;

/**
 * First step of a payment-method click. It shows the chosen method as loading before the request.
 */
@pr.DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onPaymentMethodClick$1", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodClickSuspendLambda extends pr.SuspendLambda implements Function1 {
    public final PaymentMethodUiState.Content.SelectedMethod $selectedState;
    public final PaymentMethodViewModel this$0;

    public PaymentMethodClickSuspendLambda(PaymentMethodViewModel paymentMethodViewModel, PaymentMethodUiState.Content.SelectedMethod selectedState, nr.Continuation<? super PaymentMethodClickSuspendLambda> continuation) {
        super(1, (nr.Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$selectedState = selectedState;
    }

    @Override
    public final nr.Continuation<Unit> create(nr.Continuation<?> continuation) {
        return (nr.Continuation<Unit>) (nr.Continuation) new PaymentMethodClickSuspendLambda(this.this$0, this.$selectedState, (nr.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((PaymentMethodClickSuspendLambda) (Object) create((nr.Continuation) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // This loading state stays until the result handler or the error handler replaces it.
        this.this$0.selectedMethodState.setValue(PaymentMethodUiState.Content.SelectedMethod.withLoading(this.$selectedState, true));
        return Unit.a;
    }
}
