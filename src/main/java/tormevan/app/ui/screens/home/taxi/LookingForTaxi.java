/*
 * Turns two mutable state flows, a search start time and an estimated arrival value, into a flow
 * of taxi search UI states. combine reruns SearchUiStateCombiner whenever either flow changes. It
 * yields a SearchingForTaxi state only when both values are non-null, and null otherwise.
 * updateSearch stores the route lists and then sets both flows, and clearSearch nulls both flows.
 * The route and waypoint lists are plain fields read at combination time, so changing them alone
 * does not make the flow emit.
 */
package tormevan.app.ui.screens.home.taxi;

import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.functions.Function3;

public final class LookingForTaxi {
    public final Flow uiStateFlow;
    public final MutableStateFlow searchTimeFlow = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow etaFlow = StateFlowKt.MutableStateFlow(null);
    public List<LatLng> routePoints = null;
    public List<LatLng> waypoints = null;

    public static final class TaxiRideSearchTime {
        public final long elapsedMillisSinceBootWhenCreated;
        public final int secondsPassed;

        public TaxiRideSearchTime() {
            this(0, 3);
        }

        /**
         * Mask bit 2 records the current elapsedRealtime, and without it the stamp is 0; mask bit
         * 1 forces secondsPassed to 0 and ignores the argument. The no-argument constructor passes
         * 3, giving a fresh stamp with 0 seconds. updateSearch passes 2, keeping the given seconds
         * with a fresh stamp.
         */
        public TaxiRideSearchTime(int secondsPassed, int mask) {
            long elapsedRealtime = (mask & 2) != 0 ? SystemClock.elapsedRealtime() : 0L;
            secondsPassed = (mask & 1) != 0 ? 0 : secondsPassed;
            this.secondsPassed = secondsPassed;
            this.elapsedMillisSinceBootWhenCreated = elapsedRealtime;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TaxiRideSearchTime)) {
                return false;
            }
            TaxiRideSearchTime taxiRideSearchTime = (TaxiRideSearchTime) other;
            if (this.secondsPassed != taxiRideSearchTime.secondsPassed) {
                return false;
            }
            // Both fields take part, so two values with equal seconds stamped at different
            // instants are unequal, and setting the newer one on the state flow emits.
            return this.elapsedMillisSinceBootWhenCreated == taxiRideSearchTime.elapsedMillisSinceBootWhenCreated;
        }

        @Override
        public final int hashCode() {
            int result = this.secondsPassed * 31;
            long elapsed = this.elapsedMillisSinceBootWhenCreated;
            // Folds the 64-bit stamp into an int by XOR of its high and low halves, using the same
            // fields that equals compares.
            return result + ((int) (elapsed ^ (elapsed >>> 32)));
        }

        @Override
        public final String toString() {
            return "TaxiRideSearchTime(secondsPassed=" + this.secondsPassed + ", elapsedMillisSinceBootWhenCreated=" + this.elapsedMillisSinceBootWhenCreated + ")";
        }
    }

    @DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.LookingForTaxi$uiState$1", f = "LookingForTaxi.kt", l = {}, m = "invokeSuspend")
    private final class SearchUiStateCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
        public TaxiRideSearchTime L$0;
        public Integer L$1;

        SearchUiStateCombiner(Continuation<? super SearchUiStateCombiner> continuation) {
            super(3, (Continuation) continuation);
        }

        @Override
        public final Object invoke(Object searchTime, Object eta, Object completion) {
            // A fresh instance per call holds the pair in L$0 and L$1, so the instance made in
            // LookingForTaxi's constructor is never itself filled.
            SearchUiStateCombiner searchUiStateCombiner = new SearchUiStateCombiner((Continuation) completion);
            searchUiStateCombiner.L$0 = (TaxiRideSearchTime) searchTime;
            searchUiStateCombiner.L$1 = (Integer) eta;
            return searchUiStateCombiner.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            TaxiRideSearchTime taxiRideSearchTime = (TaxiRideSearchTime) this.L$0;
            Integer num = (Integer) this.L$1;
            if (taxiRideSearchTime != null && num != null) {
                // Elapsed seconds are taken at emission time. A stamp of 10000 ms, a current time
                // of 13500 ms and 5 seconds passed give 3500 / 1000 = 3 (truncated) + 5 = 8.
                return new TaxiHomeUiState.SearchingForTaxi(((int) ((SystemClock.elapsedRealtime() - taxiRideSearchTime.elapsedMillisSinceBootWhenCreated) / 1000)) + taxiRideSearchTime.secondsPassed, num, LookingForTaxi.this.routePoints, LookingForTaxi.this.waypoints);
            }
            return null;
        }
    }

    public LookingForTaxi() {
        SearchUiStateCombiner searchUiStateCombiner = new SearchUiStateCombiner(null);
        this.uiStateFlow = FlowKt.combine(this.searchTimeFlow, this.etaFlow, searchUiStateCombiner);
    }

    public final void clearSearch() {
        this.searchTimeFlow.setValue(null);
        this.etaFlow.setValue(null);
        this.routePoints = null;
    }

    public final void updateSearch(int eta, int secondsPassed, ArrayList routePoints, List waypoints) {
        // The lists are stored before the flows are set, so the states emitted by setting the
        // flows already carry the new route and waypoints.
        this.routePoints = routePoints;
        this.waypoints = waypoints;
        this.searchTimeFlow.setValue(new TaxiRideSearchTime(secondsPassed, 2));
        this.etaFlow.setValue(Integer.valueOf(eta));
    }
}
