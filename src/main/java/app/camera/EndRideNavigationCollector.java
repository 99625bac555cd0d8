package app.camera;

import ir.a0_2;
import ir.m_2;

import navigation.NavigationCommand;

import tormevan.app.ui.screens.endridephoto.EndRidePhotoViewModel;

import wr.p_2;

@pr.e_2(c = "tormevan.app.ui.screens.endridephoto.EndRidePhotoViewModel$observeNavigationResult$2$1", f = "EndRidePhotoViewModel.kt", l = {}, m = "invokeSuspend")
public final class EndRideNavigationCollector extends pr.i_2 implements p_2 {
    public final EndRidePhotoViewModel model;

    public EndRideNavigationCollector(EndRidePhotoViewModel model, nr.d_2<? super EndRideNavigationCollector> completion) {
        super(2, (nr.d_2) completion);
        this.model = model;
    }

    @Override
    public final nr.d_2<a0_2> create(Object value, nr.d_2<?> completion) {
        return (nr.d_2<a0_2>) (nr.d_2) new EndRideNavigationCollector(this.model, (nr.d_2) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A null value fails on unboxing. Otherwise the Boolean is ignored, and every emission
        // leads to the same navigation.
        boolean booleanValue = (Boolean) value;
        return ((EndRideNavigationCollector) (Object) create(Boolean.valueOf(booleanValue), (nr.d_2) completion)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m_2.b(result);
        // The route is passed with its placeholder still literal, so no argument is filled in
        // here.
        this.model.navigator.navigate(new NavigationCommand.Navigate("endRidePhotoRoute/{argumentPlaceholder}", true, null, false, 12));
        // TRUE is returned regardless of the emitted value.
        return Boolean.TRUE;
    }
}
