/*
 * Stores a PaymentMethodChoice received as a navigation result into
 * SharingHomeViewModel.selectedPaymentMethod and returns TRUE. The choice travels from invoke
 * through create into L$0, where the body reads it.
 */
package app.ui.sharing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.data.payment.PaymentMethodChoice;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$observeNavigationResult$1$6", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodSelectedJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the choice for the body; create sets it and invokeSuspend reads it once.
    public Object L$0;
    public final SharingHomeViewModel this$0;

    public PaymentMethodSelectedJob(SharingHomeViewModel sharingHomeViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = sharingHomeViewModel;
    }

    // Builds the handler itself; create makes a separate instance with a real continuation for
    // every value.
    public PaymentMethodSelectedJob(SharingHomeViewModel sharingHomeViewModel) {
        this(sharingHomeViewModel, null);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        PaymentMethodSelectedJob paymentMethodSelectedJob = new PaymentMethodSelectedJob(this.this$0, continuation);
        paymentMethodSelectedJob.L$0 = value;
        return paymentMethodSelectedJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // A value that is not a PaymentMethodChoice fails this cast before anything is stored.
        return ((PaymentMethodSelectedJob) create((PaymentMethodChoice) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PaymentMethodChoice selectedPaymentMethod = (PaymentMethodChoice) this.L$0;
        // The choice is written as received, replacing any earlier selection.
        this.this$0.selectedPaymentMethod.setValue(selectedPaymentMethod);
        return Boolean.TRUE;
    }
}
