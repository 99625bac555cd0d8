/*
 * Applies a ReservedVehicleResponse to SharingHomeViewModel. When the response names a vehicle,
 * that vehicle becomes the selected one, but only if no filters are active and nothing is selected
 * yet. Any current reservation is then re-tagged with the vehicle's id. A response without a
 * vehicle changes nothing.
 */
package app.ui.sharing;

import app.ride.home.RideOperatingState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import tormevan.app.data.vehicle.ReservedVehicleResponse;
import tormevan.app.data.vehicle.Vehicle;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$updateReservedVehicleFetcher$1$2", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReservedVehicleUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final SharingHomeViewModel this$0;

    public ReservedVehicleUpdateJob(SharingHomeViewModel sharingHomeViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = sharingHomeViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        ReservedVehicleUpdateJob reservedVehicleUpdateJob = new ReservedVehicleUpdateJob(this.this$0, continuation);
        reservedVehicleUpdateJob.L$0 = value;
        return reservedVehicleUpdateJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        return ((ReservedVehicleUpdateJob) create((ReservedVehicleResponse) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        RideOperatingState.Reservation reservation;
        ResultKt.throwOnFailure(result);
        Vehicle vehicle = ((ReservedVehicleResponse) this.L$0).vehicle;
        // A null vehicle skips both updates, leaving selection and reservation as they were.
        if (vehicle != null) {
            SharingHomeViewModel sharingHomeViewModel = this.this$0;
            boolean hasFilters = (Boolean) sharingHomeViewModel.hasFilters.getValue();
            int vehicleId = vehicle.id;
            // Preselection never overrides an existing choice. With filters off, selection null
            // and vehicle 42, the selection becomes 42; with filters on, or any selection already
            // present, it is left alone.
            if (!hasFilters) {
                MutableStateFlow selectedVehicleId = sharingHomeViewModel._selectedVehicleId;
                if (selectedVehicleId.getValue() == null) {
                    selectedVehicleId.setValue(new Integer(vehicleId));
                }
            }
            // The reservation lives in the view model's rideStateHolder, not in this job, so the
            // change is seen by everything reading reservedState.
            MutableStateFlow reservedState = sharingHomeViewModel.rideStateHolder.reservedState;
            RideOperatingState.Reservation reservation2 = (RideOperatingState.Reservation) reservedState.getValue();
            if (reservation2 != null) {
                // Keeps secondsLeftWhenCreated and createdElapsedRealtime from the existing
                // reservation, so only the vehicle id changes and the timing fields carry over
                // intact.
                reservation = new RideOperatingState.Reservation(reservation2.secondsLeftWhenCreated, reservation2.createdElapsedRealtime, Integer.valueOf(vehicleId));
            } else {
                // With no reservation, null is written back, so this step never creates a
                // reservation.
                reservation = null;
            }
            reservedState.setValue(reservation);
        }
        return Unit.INSTANCE;
    }
}
