/*
 * Holds the id of a cancelled scheduled ride as a Serializable value, which
 * CancelTaxiResultContinuation attaches as a pending navigation result. Two instances are equal
 * exactly when their ride ids match.
 */
package app.taxi;

import java.io.Serializable;

public final class TaxiScheduledRideCanceledResult implements Serializable {

    public final int rideId;

    public TaxiScheduledRideCanceledResult(int rideId) {
        this.rideId = rideId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TaxiScheduledRideCanceledResult) {
                return this.rideId == ((TaxiScheduledRideCanceledResult) obj).rideId;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so equal ids always give equal hashes, as equals requires.
        return this.rideId;
    }

    @Override
    public String toString() {
        return new StringBuilder("TaxiScheduledRideCanceledResult(rideId=").append(this.rideId).append(")").toString();
    }
}
