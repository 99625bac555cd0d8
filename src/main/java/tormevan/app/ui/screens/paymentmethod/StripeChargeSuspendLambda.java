/*
 * Starts a charge for one payment method id. It first appends an in-progress suffix to the view
 * model's add-payment-method action. It then reads the stored add-payment-method text, parses it
 * with Moshi into AddPaymentMethod and checks chargeAmount. A positive amount passes a
 * StripeChargeRequest, together with StripeChargeResponseHandler and StripeChargeErrorHandler, to
 * fz.j_2.a in the captured scope; zero or less writes an empty action instead.
 */
package tormevan.app.ui.screens.paymentmethod;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.MutableSnapshot;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.squareup.moshi.Moshi;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import paymentcharge.StripeChargeErrorHandler;
import paymentcharge.StripeChargeRequest;
import paymentcharge.StripeChargeResponseHandler;

import tormevan.app.data.payment.AddPaymentMethod;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$stripeCharge$1", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class StripeChargeSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $paymentMethodId;
    // This scope is captured at construction and passed on with the charge request; create ignores
    // the scope given to invoke.
    public final CoroutineScope $scope;
    public final PaymentMethodViewModel this$0;

    public StripeChargeSuspendLambda(PaymentMethodViewModel paymentMethodViewModel, CoroutineScope scope, String paymentMethodId, kotlin.coroutines.Continuation<? super StripeChargeSuspendLambda> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$scope = scope;
        this.$paymentMethodId = paymentMethodId;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new StripeChargeSuspendLambda(this.this$0, this.$scope, this.$paymentMethodId, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StripeChargeSuspendLambda) (Object) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            PaymentMethodViewModel paymentMethodViewModel = this.this$0;
            ResultKt.throwOnFailure(result);
            // the action is updated inside a mutable snapshot that is applied afterwards
            MutableSnapshot snapshot = Snapshot.Companion.takeMutableSnapshot(null, null);
            try {
                // makeCurrent returns the snapshot that was current before, and the finally block
                // restores it even if the action update throws.
                Snapshot previousSnapshot = snapshot.makeCurrent();
                try {
                    String action = paymentMethodViewModel.getAddPaymentMethodAction();
                    paymentMethodViewModel.setAddPaymentMethodAction(PaymentMethodViewModel.ActionKeys.withInProgressSuffix(action));
                } finally {
                    Snapshot.Companion.restoreCurrent(previousSnapshot);
                }
                // apply publishes the change to the global state. check throws if applying failed,
                // so a conflicting write stops the run before any parsing.
                snapshot.apply().check();
            } finally {
                // dispose runs whether apply succeeded or threw, releasing the snapshot.
                snapshot.dispose();
            }
            String str = (String) paymentMethodViewModel.selectedAddPaymentMethodStore.b(paymentMethodViewModel);
            Moshi.Builder builder = new Moshi.Builder();
            // Example: a stored chargeAmount of 150 takes the charge branch with 150, while 0 or a
            // negative value takes the else branch.
            long amount = ((AddPaymentMethod) builder.build().adapter(AddPaymentMethod.class).fromJson(str)).chargeAmount;
            if (amount > 0L) {
                fz.j_2.a(paymentMethodViewModel.localeProvider, this.$scope, null, new StripeChargeRequest(paymentMethodViewModel, this.$paymentMethodId, amount, null), new StripeChargeResponseHandler(paymentMethodViewModel, null), new StripeChargeErrorHandler(paymentMethodViewModel, null), null, 34);
            } else {
                // This follows the same snapshot pattern as above: make current, write, restore,
                // apply and check, then dispose.
                MutableSnapshot clearSnapshot = Snapshot.Companion.takeMutableSnapshot(null, null);
                try {
                    Snapshot previousSnapshot = clearSnapshot.makeCurrent();
                    try {
                        paymentMethodViewModel.setAddPaymentMethodAction("");
                    } finally {
                        Snapshot.Companion.restoreCurrent(previousSnapshot);
                    }
                    clearSnapshot.apply().check();
                } finally {
                    clearSnapshot.dispose();
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Every Throwable, including an apply conflict from above, is rethrown unchanged
            // through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
