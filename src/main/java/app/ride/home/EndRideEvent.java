/*
 * Serializable value event that names the vehicle whose ride ended; equality and hashing use only
 * the vehicle id.
 */
package app.ride.home;

import java.io.Serializable;

public final class EndRideEvent implements Serializable {
    public final int vehicleId;

    public EndRideEvent(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EndRideEvent)) {
            return false;
        }
        // Two events are equal exactly when their vehicle ids match.
        return this.vehicleId == ((EndRideEvent) other).vehicleId;
    }

    @Override
    public final int hashCode() {
        // The id itself is the hash, so id 42 hashes to 42.
        return this.vehicleId;
    }

    @Override
    public final String toString() {
        return new StringBuilder("EndRideEvent(vehicleId=").append(this.vehicleId).append(")").toString();
    }
}
