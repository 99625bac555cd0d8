/*
 * Applies a SetPaymentMethodAsSelectedResponse to the payment method state. Status 1 keeps the
 * captured selection with its loading flag turned off, and any other status restores the fallback
 * selection. In both cases the response's selected payment method is passed to the navigator as
 * the SelectedPaymentMethodResult for homeRoute. create stores the response in L$0 of a new
 * instance that invoke runs once.
 */
package tormevan.app.ui.screens.paymentmethod;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.Unit;

import tormevan.app.data.payment.SetPaymentMethodAsSelectedResponse;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onPaymentMethodClick$3", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodSelectionResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // This state is written instead of the selection when the status is anything but 1, including
    // 0.
    public final PaymentMethodUiState.Content.SelectedMethod $fallbackState;
    public final PaymentMethodUiState.Content.SelectedMethod $selectedState;
    public Object L$0;
    public final PaymentMethodViewModel this$0;

    public PaymentMethodSelectionResultHandler(PaymentMethodViewModel paymentMethodViewModel, PaymentMethodUiState.Content.SelectedMethod selectedState, PaymentMethodUiState.Content.SelectedMethod fallbackState, kotlin.coroutines.Continuation<? super PaymentMethodSelectionResultHandler> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$selectedState = selectedState;
        this.$fallbackState = fallbackState;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        PaymentMethodSelectionResultHandler paymentMethodSelectionResultHandler = new PaymentMethodSelectionResultHandler(this.this$0, this.$selectedState, this.$fallbackState, (kotlin.coroutines.Continuation) continuation);
        paymentMethodSelectionResultHandler.L$0 = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) paymentMethodSelectionResultHandler;
    }

    @Override
    public final Object invoke(Object response, Object completion) {
        return ((PaymentMethodSelectionResultHandler) (Object) create((SetPaymentMethodAsSelectedResponse) response, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SetPaymentMethodAsSelectedResponse setPaymentMethodAsSelectedResponse = (SetPaymentMethodAsSelectedResponse) this.L$0;
        PaymentMethodViewModel paymentMethodViewModel = this.this$0;
        // Only status 1 counts here, unlike DeletePaymentMethodHandler, which branches on 0. For
        // example, status 2 writes $fallbackState as it is.
        paymentMethodViewModel.selectedMethodState.setValue(setPaymentMethodAsSelectedResponse.status == 1 ? PaymentMethodUiState.Content.SelectedMethod.withLoading(this.$selectedState, false) : this.$fallbackState);
        // setResult runs for every status, after the state is written, so the navigator gets the
        // response's selected method even when the selection fell back.
        paymentMethodViewModel.navigator.setResult(setPaymentMethodAsSelectedResponse.selectedPaymentMethod, "SelectedPaymentMethodResult", "homeRoute");
        return Unit.INSTANCE;
    }
}
