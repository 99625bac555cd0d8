package tormevan.app.ui.screens.paymentmethod;

import gj.Moshi;

import hs.CoroutineScope;

import ir.ResultKt;
import ir.Unit;

import paymentcharge.StripeChargeErrorHandler;
import paymentcharge.StripeChargeRequest;
import paymentcharge.StripeChargeResponseHandler;

import tormevan.app.data.payment.AddPaymentMethod;

import wr.Function2;

/**
 * Marks the add-payment-method action as in progress. It then starts a charge when the stored
 * AddPaymentMethod has a positive chargeAmount, and otherwise clears the action.
 */
@pr.DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$stripeCharge$1", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class StripeChargeSuspendLambda extends pr.SuspendLambda implements Function2 {
    public final String $paymentMethodId;
    public final CoroutineScope $scope;
    public final PaymentMethodViewModel this$0;

    public StripeChargeSuspendLambda(PaymentMethodViewModel paymentMethodViewModel, CoroutineScope scope, String paymentMethodId, nr.Continuation<? super StripeChargeSuspendLambda> continuation) {
        super(2, (nr.Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$scope = scope;
        this.$paymentMethodId = paymentMethodId;
    }

    @Override
    public final nr.Continuation<Unit> create(Object value, nr.Continuation<?> continuation) {
        return (nr.Continuation<Unit>) (nr.Continuation) new StripeChargeSuspendLambda(this.this$0, this.$scope, this.$paymentMethodId, (nr.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StripeChargeSuspendLambda) (Object) create((CoroutineScope) scope, (nr.Continuation) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            PaymentMethodViewModel paymentMethodViewModel = this.this$0;
            ResultKt.throwOnFailure(result);
            // the action is updated inside a mutable snapshot that is applied afterwards
            s2.b_2 snapshot = s2.h_2.a_2.c();
            try {
                // The previous snapshot is restored in the finally block, so an exception in the
                // body does not leave the thread inside this one.
                s2.h_2 previousSnapshot = snapshot.j();
                try {
                    String action = paymentMethodViewModel.getAddPaymentMethodAction();
                    paymentMethodViewModel.setAddPaymentMethodAction(PaymentMethodViewModel.ActionKeys.withInProgressSuffix(action));
                } finally {
                    s2.h_2.p(previousSnapshot);
                }
                // Applied only if the body finished without throwing. The snapshot is disposed
                // below in every case.
                snapshot.v().a();
            } finally {
                snapshot.c();
            }
            String str = (String) paymentMethodViewModel.selectedAddPaymentMethodStore.b(paymentMethodViewModel);
            Moshi.Builder builder = new Moshi.Builder();
            long amount = ((AddPaymentMethod) new Moshi(builder).adapter(AddPaymentMethod.class).fromJson(str)).chargeAmount;
            // A zero or negative amount starts no charge and resets the action to an empty string.
            if (amount > 0L) {
                fz.j_2.a(paymentMethodViewModel.localeProvider, this.$scope, null, new StripeChargeRequest(paymentMethodViewModel, this.$paymentMethodId, amount, null), new StripeChargeResponseHandler(paymentMethodViewModel, null), new StripeChargeErrorHandler(paymentMethodViewModel, null), null, 34);
            } else {
                s2.b_2 clearSnapshot = s2.h_2.a_2.c();
                try {
                    s2.h_2 previousSnapshot = clearSnapshot.j();
                    try {
                        // This reset uses its own snapshot, entered, restored, applied and
                        // disposed the same way as the marking above.
                        paymentMethodViewModel.setAddPaymentMethodAction("");
                    } finally {
                        s2.h_2.p(previousSnapshot);
                    }
                    clearSnapshot.v().a();
                } finally {
                    clearSnapshot.c();
                }
            }
            return Unit.a;
        } catch (Throwable throwable) {
            // Any failure, including one from throwOnFailure, is rethrown as the same object.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it raises no ClassCastException. This method never
        // returns normally.
        throw (T) thrown;
    }
}
