/*
 * Reacts to a DeletePaymentMethodResponse for the payment method id held by the lambda. On status
 * 0 it publishes a copy of the view model's refreshSignal collection with that id removed. On any
 * other status it may update the selected method state, then calls navigator.d with the response's
 * selected payment method, the SelectedPaymentMethodResult key and homeRoute. create stores the
 * response in L$0 of a new instance that invoke runs once.
 */
package tormevan.app.ui.screens.paymentmethod;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;

import kotlinx.coroutines.flow.MutableStateFlow;

import tormevan.app.data.payment.DeletePaymentMethodResponse;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onSwipeToDelete$2", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeletePaymentMethodHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $paymentMethodId;
    public Object L$0;
    public final PaymentMethodViewModel this$0;

    public DeletePaymentMethodHandler(PaymentMethodViewModel paymentMethodViewModel, String paymentMethodId, kotlin.coroutines.Continuation<? super DeletePaymentMethodHandler> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$paymentMethodId = paymentMethodId;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        DeletePaymentMethodHandler deletePaymentMethodHandler = new DeletePaymentMethodHandler(this.this$0, this.$paymentMethodId, (kotlin.coroutines.Continuation) continuation);
        deletePaymentMethodHandler.L$0 = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) deletePaymentMethodHandler;
    }

    @Override
    public final Object invoke(Object response, Object completion) {
        return ((DeletePaymentMethodHandler) (Object) create((DeletePaymentMethodResponse) response, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DeletePaymentMethodResponse deletePaymentMethodResponse = (DeletePaymentMethodResponse) this.L$0;
        int status = deletePaymentMethodResponse.status;
        PaymentMethodViewModel paymentMethodViewModel = this.this$0;
        if (status == 0) {
            MutableStateFlow mutableStateFlow = paymentMethodViewModel.refreshSignal;
            Collection value = (Collection) mutableStateFlow.getValue();
            // A new list is built instead of changing the current value in place, so the state
            // flow is given a distinct object.
            ArrayList list = new ArrayList<>(value.size() + 1);
            list.addAll(value);
            // remove drops only the first element equal to the id. If the id is absent, the copy
            // equals the old value and the state flow, which compares by equals, does not emit.
            list.remove(this.$paymentMethodId);
            mutableStateFlow.setValue(list);
        } else {
            String str = deletePaymentMethodResponse.selectedPaymentMethodId;
            // A null selectedPaymentMethodId leaves the selected state unchanged, but navigator.d
            // is still called below.
            if (str != null) {
                // The new selection is stored with its loading flag set to false.
                paymentMethodViewModel.selectedMethodState.setValue(new PaymentMethodUiState.Content.SelectedMethod(str, false));
            }
            paymentMethodViewModel.navigator.d(deletePaymentMethodResponse.selectedPaymentMethod, "SelectedPaymentMethodResult", "homeRoute");
        }
        return Unit.INSTANCE;
    }
}
