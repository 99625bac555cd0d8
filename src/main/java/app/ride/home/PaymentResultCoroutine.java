/*
 * Collector for payment results that navigates to the payment method screen for the method named
 * in each result.
 */
package app.ride.home;

import paymentresult.PaymentResult;
import paymentroutes.PaymentMethodRouter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import tormevan.app.ui.screens.home.HomeViewModel;
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.HomeViewModel$observeNavigationResult$1$1", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final HomeViewModel viewModel;

    public PaymentResultCoroutine(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaymentResultCoroutine paymentResultCoroutine = new PaymentResultCoroutine(this.viewModel, continuation);
        // Holds the emitted PaymentResult for this run; each emission gets its own instance.
        paymentResultCoroutine.result = obj;
        return paymentResultCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PaymentResultCoroutine) create((PaymentResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Only the paymentMethodId is taken from the result; every other argument is fixed, so all
        // results open the screen the same way apart from the method.
        this.viewModel.navigator.navigate(PaymentMethodRouter.route(new PaymentMethodArgs(((PaymentResult) this.result).paymentMethodId, null, true, true, false, 18, null)));
        // Returns TRUE rather than Unit as the lambda's result.
        return Boolean.TRUE;
    }
}
