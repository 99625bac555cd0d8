/*
 * Handles a ClearSharingFlagResult by setting SharingHomeViewModel.isRefreshing$delegate to false
 * and returning TRUE. The result carries no data, so both create and the body ignore the received
 * value.
 */
package app.ui.sharing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$observeNavigationResult$1$7", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ClearSharingFlagJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SharingHomeViewModel this$0;

    public ClearSharingFlagJob(SharingHomeViewModel sharingHomeViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = sharingHomeViewModel;
    }

    // Builds the instance used as the handler itself; a null continuation is enough here because
    // create supplies the real one for each run.
    public ClearSharingFlagJob(SharingHomeViewModel sharingHomeViewModel) {
        this(sharingHomeViewModel, null);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearSharingFlagJob(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // Any value other than a ClearSharingFlagResult fails this cast with a ClassCastException.
        return ((ClearSharingFlagJob) create((ClearSharingFlagResult) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.this$0.isRefreshing$delegate.setValue(Boolean.FALSE);
        // TRUE, the same result CancelReservationResultJob and PaymentMethodSelectedJob return.
        return Boolean.TRUE;
    }
}
