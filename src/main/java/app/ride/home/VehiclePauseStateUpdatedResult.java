/*
 * Serializable result stating whether a vehicle was paused, compared by both vehicle id and pause
 * flag.
 */
package app.ride.home;

import java.io.Serializable;

public final class VehiclePauseStateUpdatedResult implements Serializable {
    public final boolean paused;
    public final int vehicleId;

    public VehiclePauseStateUpdatedResult(int i, boolean z) {
        this.vehicleId = i;
        this.paused = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VehiclePauseStateUpdatedResult)) {
            return false;
        }
        VehiclePauseStateUpdatedResult vehiclePauseStateUpdatedResult = (VehiclePauseStateUpdatedResult) obj;
        // Both fields must match; the same vehicle with a different pause flag is not equal.
        return this.vehicleId == vehiclePauseStateUpdatedResult.vehicleId && this.paused == vehiclePauseStateUpdatedResult.paused;
    }

    @Override
    public final int hashCode() {
        int i = this.vehicleId * 31;
        // 1231 and 1237 are the values of Boolean.hashCode for true and false, so vehicleId 5
        // paused gives 155 + 1231 = 1386.
        return (this.paused ? 1231 : 1237) + i;
    }

    public final String toString() {
        int i = this.vehicleId;
        boolean z = this.paused;
        StringBuilder sb = new StringBuilder("VehiclePauseStateUpdatedResult(vehicleId=");
        sb.append(i);
        sb.append(", paused=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
