package app.taxi;

import ir.a0_2;
import ir.m_2;

import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel;

import wr.l_2;

@pr.e_2(c = "tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel$onPositiveButtonClick$1", f = "CancelTaxiBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelTaxiBookingClickContinuation extends pr.i_2 implements l_2 {
    public final CancelTaxiBookingViewModel model;

    public CancelTaxiBookingClickContinuation(CancelTaxiBookingViewModel model, nr.d_2<? super CancelTaxiBookingClickContinuation> completion) {
        super(1, (nr.d_2) completion);
        this.model = model;
    }

    @Override
    public final nr.d_2<a0_2> create(nr.d_2<?> completion) {
        return (nr.d_2<a0_2>) (nr.d_2) new CancelTaxiBookingClickContinuation(this.model, (nr.d_2) completion);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((CancelTaxiBookingClickContinuation) (Object) create((nr.d_2) completion)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m_2.b(result);
        // This step only sets the loading flag. It neither sends nor awaits any cancellation
        // request.
        this.model.isLoading.setValue(Boolean.TRUE);
        return a0_2.a;
    }
}
