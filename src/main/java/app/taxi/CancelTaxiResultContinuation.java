/*
 * Handles the response of a scheduled-ride cancellation as a two-argument suspend lambda. invoke
 * casts the argument to TaxiCancelScheduledRideResponse, and create stores it in a fresh
 * instance's response field. invokeSuspend reads it back, posts a result on the navigator and
 * picks the next route. A response without a message leads to the scheduled-rides route. A
 * response with a message goes to the cancel-booking route and carries a pending ride-cancelled
 * result only for code 1.
 */
package app.taxi;

import kotlin.Unit;
import kotlin.ResultKt;

import navigation.NavigationCommand;

import tormevan.app.data.taxi.TaxiCancelScheduledRideResponse;
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel$onPositiveButtonClick$3", f = "CancelTaxiBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelTaxiResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Only create sets this field; invokeSuspend on an instance not made by create would throw on
    // the null response.
    public Object response;
    public final CancelTaxiBookingViewModel viewModel;

    public CancelTaxiResultContinuation(CancelTaxiBookingViewModel viewModel, Continuation<? super CancelTaxiResultContinuation> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object response, Continuation<?> completion) {
        CancelTaxiResultContinuation continuation2 = new CancelTaxiResultContinuation(this.viewModel, (Continuation) completion);
        continuation2.response = response;
        return (Continuation<Unit>) (Continuation) continuation2;
    }

    @Override
    public final Object invoke(Object response, Object completion) {
        return ((CancelTaxiResultContinuation) (Object) create((TaxiCancelScheduledRideResponse) response, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final TaxiCancelScheduledRideResponse response = (TaxiCancelScheduledRideResponse) this.response;
        // The result carrying the message is posted before either navigation branch, so it is set
        // whatever the message is.
        this.viewModel.navigator.setResult(new TaxiCancelScheduledRideResult(response.message), "TaxiCancelScheduledRideResult", "homeRoute");
        if (response.message == null) {
            this.viewModel.navigator.navigate(new NavigationCommand.NavigateToRoute("taxiScheduledRidesRoute", true, null, false));
        } else {
            this.viewModel.navigator.navigate(
                    new NavigationCommand.NavigateToRoute(
                            "cancelTaxiBookingRoute/{argumentPlaceholder}",
                            true,
                            response.code == 1 ?
                                    new NavigationCommand.PendingResult(new TaxiScheduledRideCanceledResult(this.viewModel.args.rideId), "TaxiCancelScheduledRideResult", null)
                                    : null, false));
        }
        return Unit.INSTANCE;
    }
}
