package tormevan.app.ui.screens.home.sharing;

import hs.CoroutineScope;

import i2.g1_2;

import ir.ResultKt;
import ir.Unit;

import tormevan.app.data.vehicle.Vehicle;

import wr.Function2;

/**
 * Works out the horizontal offset for the selected vehicle's text and writes it to offsetState.
 * The width states are read only when this block runs, so it sees their values at that moment.
 */
@pr.DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewKt$SharingHomeView$27$5$6$1", f = "SharingHomeView.kt", l = {}, m = "invokeSuspend")
public final class VehicleOffsetSuspendLambda extends pr.SuspendLambda implements Function2 {
    public final int $containerWidth;
    public final int $margin;
    public final g1_2 $offsetState;
    public final g1_2 $selectedVehicleAddressWidthState;
    public final g1_2 $selectedVehicleIconPaddingState;
    public final g1_2 $selectedVehicleIconWidthState;
    public final g1_2 $selectedVehicleTitleWidthState;
    public final Vehicle $vehicle;

    public VehicleOffsetSuspendLambda(int containerWidth, Vehicle vehicle, int margin, g1_2 titleWidthState, g1_2 addressWidthState, g1_2 iconWidthState, g1_2 iconPaddingState, g1_2 offsetState, nr.Continuation<? super VehicleOffsetSuspendLambda> continuation) {
        super(2, (nr.Continuation) continuation);
        this.$containerWidth = containerWidth;
        this.$vehicle = vehicle;
        this.$margin = margin;
        this.$selectedVehicleTitleWidthState = titleWidthState;
        this.$selectedVehicleAddressWidthState = addressWidthState;
        this.$selectedVehicleIconWidthState = iconWidthState;
        this.$selectedVehicleIconPaddingState = iconPaddingState;
        this.$offsetState = offsetState;
    }

    @Override
    public final nr.Continuation<Unit> create(Object value, nr.Continuation<?> continuation) {
        return (nr.Continuation<Unit>) (nr.Continuation) new VehicleOffsetSuspendLambda(this.$containerWidth, this.$vehicle, this.$margin, this.$selectedVehicleTitleWidthState, this.$selectedVehicleAddressWidthState, this.$selectedVehicleIconWidthState, this.$selectedVehicleIconPaddingState, this.$offsetState, (nr.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VehicleOffsetSuspendLambda) (Object) create((CoroutineScope) scope, (nr.Continuation) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The address width is added, not subtracted. Example: container 400, title 120, address
        // 60 gives (400 - 120) + 60 = 340.
        int freeWidth = (this.$containerWidth - this.$selectedVehicleTitleWidthState.c()) + this.$selectedVehicleAddressWidthState.c();
        // Integer division truncates: 340 gives 170, and 341 also gives 170.
        int offset = freeWidth / 2;
        // with a vehicle shown, the offset must not overlap its icon
        if (this.$vehicle != null) {
            int iconWidth = this.$selectedVehicleIconWidthState.c() + this.$selectedVehicleIconPaddingState.c();
            // The margin is added only when the offset is raised; an offset at or above the icon
            // width is kept as is. Example: icon 40 + padding 8 = 48, offset 30 < 48, margin 16,
            // so the offset becomes 64.
            if (offset < iconWidth) {
                offset = iconWidth + this.$margin;
            }
        }
        this.$offsetState.k(offset);
        return Unit.a;
    }
}
