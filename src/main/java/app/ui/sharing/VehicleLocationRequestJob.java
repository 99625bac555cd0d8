/*
 * Reacts to a VehicleSelectedResult by loading that vehicle through the view model's launcher in
 * viewModelScope. The current device location, if known, goes along with the request as a LatLng.
 * VehicleLoadStartJob is passed first. VehicleLoadRequestJob receives the vehicle id and location,
 * VehicleLoadSuccessJob receives the vehicle id, and VehicleLoadCompleteCallback takes the
 * completion.
 */
package app.ui.sharing;

import android.location.Location;

import androidx.lifecycle.ViewModelKt;

import com.google.android.gms.maps.model.LatLng;

import geo.LocationMapper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import request.RequestLaunch;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;
import selection.VehicleSelectedResult;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$observeNavigationResult$1$1", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class VehicleLocationRequestJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final VehicleCardViewModel this$0;

    public VehicleLocationRequestJob(VehicleCardViewModel vehicleCardViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = vehicleCardViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        VehicleLocationRequestJob vehicleLocationRequestJob = new VehicleLocationRequestJob(this.this$0, continuation);
        vehicleLocationRequestJob.L$0 = value;
        return vehicleLocationRequestJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        return ((VehicleLocationRequestJob) create((VehicleSelectedResult) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        VehicleSelectedResult selectedResult = (VehicleSelectedResult) this.L$0;
        // The vehicle id is read once and shared by the request and success blocks.
        int vehicleId = selectedResult.vehicleId;
        VehicleCardViewModel vehicleCardViewModel = this.this$0;
        // The location is read once, when the result arrives; a later location update does not
        // change this request.
        Location location = (Location) vehicleCardViewModel.locationState.location.flow.getValue();
        // With no known location, the request goes out with a null LatLng instead of being
        // skipped.
        LatLng latLng = location != null ? LocationMapper.toLatLng(location) : null;
        // Unlike CancelReservationResultJob, this launch also passes a success block, bound to the
        // same vehicle id.
        RequestLaunch.launch(vehicleCardViewModel.launcher, ViewModelKt.getViewModelScope(vehicleCardViewModel), new VehicleLoadStartJob(vehicleCardViewModel, null), new VehicleLoadRequestJob(vehicleCardViewModel, vehicleId, latLng, null), new VehicleLoadSuccessJob(vehicleCardViewModel, vehicleId, null), null, new VehicleLoadCompleteCallback(vehicleCardViewModel), 16);
        return Boolean.TRUE;
    }
}
