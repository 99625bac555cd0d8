/*
 * Coroutine that zooms the map camera to the user's location once it is known and then hides the
 * recenter control.
 */
package app.ride.home;

import android.location.Location;

import geo.LocationUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.maps.android.compose.CameraPositionState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.HomeScreenKt$HomeRoute$3$1$1$1", f = "HomeScreen.kt", l = {}, m = "invokeSuspend")
public final class RecenterMapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State location;
    public final State mapState;
    public final MutableState recenterVisible;

    public RecenterMapCoroutine(State state, State state2, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.location = state;
        this.mapState = state2;
        this.recenterVisible = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecenterMapCoroutine(this.location, this.mapState, this.recenterVisible, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecenterMapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // With no location yet, it returns without hiding the recenter control.
        if (((Location) this.location.getValue()) == null) {
            return Unit.INSTANCE;
        }
        // At zoom 3 or below the camera jumps to the location at a zoom just under 15; at zoom 10,
        // say, it stays where it is.
        State state = this.mapState;
        // Zoom in on the user's location only while the camera is still far out
        if (((CameraPositionState) state.getValue()).getPosition().zoom <= 3.0f) {
            ((CameraPositionState) state.getValue()).move(CameraUpdateFactory.newLatLngZoom(LocationUtils.toLatLng((Location) this.location.getValue()), 14.999987f));
        }
        // Runs whenever a location exists, even when the camera was not moved.
        this.recenterVisible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
