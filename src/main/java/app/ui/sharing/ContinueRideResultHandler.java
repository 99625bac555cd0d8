/*
 * Turns a ContinueRideResponse for one vehicle into navigation. A ContinueRideResponseSuccess
 * sends a VehiclePauseStateUpdatedResult for the captured vehicle id with false, together with the
 * strings "VehiclePauseStateUpdatedResult" and "homeRoute". A ContinueRideResponseError opens
 * either the insufficient-funds screen or an API error dialog showing its message. Any other
 * response causes no navigation. An error that has neither insufficient funds nor a non-empty
 * message also causes none.
 */
package app.ui.sharing;

import api.ContinueRideResponse;
import app.ride.home.VehiclePauseStateUpdatedResult;
import dialog.ApiErrorDialogDestination;
import funds.InsufficientFundsDestination;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.data.vehicle.ContinueRideResponseError;
import tormevan.app.data.vehicle.ContinueRideResponseSuccess;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs;
import tormevan.core.ui.screens.apierror.DialogArgs;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$continueRide$3", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class ContinueRideResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the response that create stores; invokeSuspend reads it back from here because the
    // body takes no parameter.
    public Object L$0;
    // Vehicle id captured at construction; create copies it into every new instance, so each run
    // reports the same vehicle.
    public final int $vehicleId;
    public final VehicleCardViewModel this$0;

    public ContinueRideResultHandler(VehicleCardViewModel vehicleCardViewModel, int vehicleId, Continuation continuation) {
        super(2, continuation);
        this.this$0 = vehicleCardViewModel;
        this.$vehicleId = vehicleId;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        ContinueRideResultHandler continueRideResultHandler = new ContinueRideResultHandler(this.this$0, this.$vehicleId, continuation);
        // Must be set before invokeSuspend runs; a null here would match neither branch and the
        // run would silently do nothing.
        continueRideResultHandler.L$0 = value;
        return continueRideResultHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // Any value that is not a ContinueRideResponse fails this cast before any navigation
        // happens.
        return ((ContinueRideResultHandler) create((ContinueRideResponse) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ContinueRideResponse continueRideResponse = (ContinueRideResponse) this.L$0;
        VehicleCardViewModel vehicleCardViewModel = this.this$0;
        if (continueRideResponse instanceof ContinueRideResponseSuccess) {
            // The vehicle id comes from the constructor, not from the response.
            vehicleCardViewModel.navigator.sendResult(new VehiclePauseStateUpdatedResult(this.$vehicleId, false), "VehiclePauseStateUpdatedResult", "homeRoute");
        } else if (continueRideResponse instanceof ContinueRideResponseError) {
            ContinueRideResponseError continueRideResponseError = (ContinueRideResponseError) continueRideResponse;
            // Insufficient funds wins over any message. The screen gets the current balance and
            // the required amount, tagged "SHARING".
            if (continueRideResponseError.insufficientFunds) {
                vehicleCardViewModel.navigator.navigate(InsufficientFundsDestination.route(new InsufficientFundsArgs("SHARING", continueRideResponseError.currentBalance, continueRideResponseError.requiredAmount)));
            } else {
                String message = continueRideResponseError.message;
                // A null or empty message falls through with no navigation. For example,
                // insufficientFunds false with an empty message ends the run doing nothing.
                if (message != null && message.length() != 0) {
                    vehicleCardViewModel.navigator.navigate(ApiErrorDialogDestination.route(new DialogArgs(continueRideResponseError.message)));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
