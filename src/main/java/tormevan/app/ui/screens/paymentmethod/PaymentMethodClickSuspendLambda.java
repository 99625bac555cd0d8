/*
 * Marks a payment method selection as loading. Each run writes the captured selected state, with
 * its loading flag set to true, into the view model's selectedMethodState. The lambda takes no
 * argument, so create and invoke only need the completion continuation.
 */
package tormevan.app.ui.screens.paymentmethod;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onPaymentMethodClick$1", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodClickSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final PaymentMethodUiState.Content.SelectedMethod $selectedState;
    public final PaymentMethodViewModel this$0;

    public PaymentMethodClickSuspendLambda(PaymentMethodViewModel paymentMethodViewModel, PaymentMethodUiState.Content.SelectedMethod selectedState, kotlin.coroutines.Continuation<? super PaymentMethodClickSuspendLambda> continuation) {
        // The arity is 1 because the continuation is the only parameter.
        super(1, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$selectedState = selectedState;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new PaymentMethodClickSuspendLambda(this.this$0, this.$selectedState, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((PaymentMethodClickSuspendLambda) (Object) create((kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Nothing in this lambda sets the flag back to false. A later write to
        // selectedMethodState, such as the one in PaymentMethodSelectionResultHandler, is what
        // replaces it.
        this.this$0.selectedMethodState.setValue(PaymentMethodUiState.Content.SelectedMethod.withLoading(this.$selectedState, true));
        return Unit.INSTANCE;
    }
}
