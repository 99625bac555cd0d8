/*
 * Handles each navigation result it receives, cast to TaxiCancelScheduledRideResult, by storing
 * its message in the view model's navigationResultState. If the screen shows a route preview whose
 * route has not been requested, the route is then loaded again from the stored waypoints. create
 * copies the view model and the captured scope into a new instance that holds the result in L$0,
 * and invoke runs that copy once.
 */
package tormevan.app.ui.screens.home.taxi;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

import app.taxi.TaxiCancelScheduledRideResult;


import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel$observeNavigationResult$1$4", f = "TaxiHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class TaxiNavigationResultObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // This scope is captured at construction rather than passed as an argument, and the route load
    // below runs in it.
    public final CoroutineScope $this_observeStateEffect;
    public Object L$0;
    public final TaxiHomeViewModel this$0;

    public TaxiNavigationResultObserver(TaxiHomeViewModel taxiHomeViewModel, CoroutineScope scope, Continuation<? super TaxiNavigationResultObserver> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = taxiHomeViewModel;
        this.$this_observeStateEffect = scope;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        TaxiNavigationResultObserver taxiNavigationResultObserver = new TaxiNavigationResultObserver(this.this$0, this.$this_observeStateEffect, (Continuation) continuation);
        taxiNavigationResultObserver.L$0 = value;
        return (Continuation<Unit>) (Continuation) taxiNavigationResultObserver;
    }

    @Override
    public final Object invoke(Object navigationResult, Object completion) {
        return ((TaxiNavigationResultObserver) (Object) create((TaxiCancelScheduledRideResult) navigationResult, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        TaxiCancelScheduledRideResult navigationResult = (TaxiCancelScheduledRideResult) this.L$0;
        TaxiHomeViewModel taxiHomeViewModel = this.this$0;
        taxiHomeViewModel.navigationResultState.setValue(navigationResult.getMessage());
        // The state is read after the message is stored. Only a RoutePreview with routeRequested
        // false triggers a reload; any other state leaves the route as it is.
        TaxiHomeUiState state = (TaxiHomeUiState) taxiHomeViewModel.getUiState().getValue();
        if (state instanceof TaxiHomeUiState.RoutePreview && !((TaxiHomeUiState.RoutePreview) state).routeRequested) {
            TaxiRouteLoader routeLoader = taxiHomeViewModel.routeLoader;
            List list = (List) routeLoader.waypointsFlow.getValue();
            // With no stored waypoints nothing is loaded; both callbacks passed to loadRoute do
            // nothing and return Unit.
            if (list != null) {
                routeLoader.loadRoute(this.$this_observeStateEffect, list, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
            }
        }
        // Every path that completes returns TRUE, whether or not a route was loaded.
        return Boolean.TRUE;
    }
}
