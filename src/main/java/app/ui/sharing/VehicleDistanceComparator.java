/*
 * Orders vehicles by their distance to one fixed Location, nearest first, with each distance
 * computed by VehicleDistances.distance.
 */
package app.ui.sharing;

import android.location.Location;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import tormevan.app.data.vehicle.Vehicle;

public final class VehicleDistanceComparator<T> implements Comparator {
    public final Location $location;

    public VehicleDistanceComparator(Location location) {
        this.$location = location;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // compareValues places a null distance before any non-null one.
        return ComparisonsKt.compareValues(VehicleDistances.distance((Vehicle) first, this.$location), VehicleDistances.distance((Vehicle) second, this.$location));
    }
}
