package app.taxi;

import ir.a0_2;
import ir.m_2;

import navigation.NavigationCommand;

import tormevan.app.data.taxi.TaxiCancelScheduledRideResponse;
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel;

import wr.p_2;

@pr.e_2(c = "tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel$onPositiveButtonClick$3", f = "CancelTaxiBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelTaxiResultContinuation extends pr.i_2 implements p_2 {
    public Object response;
    public final CancelTaxiBookingViewModel viewModel;

    public CancelTaxiResultContinuation(CancelTaxiBookingViewModel viewModel, nr.d_2<? super CancelTaxiResultContinuation> completion) {
        super(2, (nr.d_2) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final nr.d_2<a0_2> create(Object response, nr.d_2<?> completion) {
        CancelTaxiResultContinuation continuation2 = new CancelTaxiResultContinuation(this.viewModel, (nr.d_2) completion);
        // The response is kept on the new instance because invokeSuspend reads it from this field,
        // not from its argument.
        continuation2.response = response;
        return (nr.d_2<a0_2>) (nr.d_2) continuation2;
    }

    @Override
    public final Object invoke(Object response, Object completion) {
        return ((CancelTaxiResultContinuation) (Object) create((TaxiCancelScheduledRideResponse) response, (nr.d_2) completion)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m_2.b(result);
        // A value that is not a TaxiCancelScheduledRideResponse throws ClassCastException here,
        // and a null one fails at the message access.
        final TaxiCancelScheduledRideResponse response = (TaxiCancelScheduledRideResponse) this.response;
        // The result is posted to homeRoute before either navigation, even when message is null.
        this.viewModel.navigator.setResult(new TaxiCancelScheduledRideResult(response.message), "TaxiCancelScheduledRideResult", "homeRoute");
        // With no message, the flow leaves for the scheduled rides list.
        if (response.message == null) {
            this.viewModel.navigator.navigate(new NavigationCommand.Navigate("taxiScheduledRidesRoute", true, null, false, 12));
        } else {
            this.viewModel.navigator.navigate(
                    new NavigationCommand.Navigate(
                            "cancelTaxiBookingRoute/{argumentPlaceholder}",
                            true,
                            response.code == 1 ?
                                    new NavigationCommand.PendingResult(new TaxiScheduledRideCanceledResult(this.viewModel.args.rideId), "TaxiCancelScheduledRideResult", null)
                                    : null, false, 8));
        }
        return a0_2.a;
    }
}
