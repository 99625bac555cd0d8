/*
 * Computes a horizontal offset from a container width and the measured widths held in Compose int
 * states, and writes it into offsetState. The measured states are read when invokeSuspend runs,
 * not when the lambda is built, so each run uses whatever values they hold at that moment. create
 * copies every captured value into a new instance, and invoke runs that copy once with Unit.
 */
package tormevan.app.ui.screens.home.sharing;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableIntState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import tormevan.app.data.vehicle.Vehicle;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewKt$SharingHomeView$27$5$6$1", f = "SharingHomeView.kt", l = {}, m = "invokeSuspend")
public final class VehicleOffsetSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $containerWidth;
    public final int $margin;
    public final MutableIntState $offsetState;
    public final MutableIntState $selectedVehicleAddressWidthState;
    public final MutableIntState $selectedVehicleIconPaddingState;
    public final MutableIntState $selectedVehicleIconWidthState;
    public final MutableIntState $selectedVehicleTitleWidthState;
    public final Vehicle $vehicle;

    public VehicleOffsetSuspendLambda(int containerWidth, Vehicle vehicle, int margin, MutableIntState titleWidthState, MutableIntState addressWidthState, MutableIntState iconWidthState, MutableIntState iconPaddingState, MutableIntState offsetState, Continuation<? super VehicleOffsetSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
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
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VehicleOffsetSuspendLambda(this.$containerWidth, this.$vehicle, this.$margin, this.$selectedVehicleTitleWidthState, this.$selectedVehicleAddressWidthState, this.$selectedVehicleIconWidthState, this.$selectedVehicleIconPaddingState, this.$offsetState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VehicleOffsetSuspendLambda) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Example: container 400, title 200 and address 100 give (400 - 200) + 100 = 300, which
        // integer division halves to 150; an odd total such as 301 also yields 150.
        int freeWidth = (this.$containerWidth - this.$selectedVehicleTitleWidthState.getIntValue()) + this.$selectedVehicleAddressWidthState.getIntValue();
        int offset = freeWidth / 2;
        // with a vehicle shown, the offset must not overlap its icon
        if (this.$vehicle != null) {
            // The reserved width is the icon width plus its padding, for example 40 + 8 = 48.
            int iconWidth = this.$selectedVehicleIconWidthState.getIntValue() + this.$selectedVehicleIconPaddingState.getIntValue();
            // Only an offset strictly below that width is moved. With 48 reserved and a margin of
            // 16, an offset of 30 becomes 48 + 16 = 64, while an offset of exactly 48 stays 48.
            if (offset < iconWidth) {
                offset = iconWidth + this.$margin;
            }
        }
        // With a null vehicle the halved value is written unchanged, even when it is zero or
        // negative.
        this.$offsetState.setIntValue(offset);
        return Unit.INSTANCE;
    }
}
