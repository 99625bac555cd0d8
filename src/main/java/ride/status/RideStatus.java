/*
 * Enumerates the ride lifecycle states, each paired with an upper snake-case string, for example
 * RideAccepted with "RIDE_ACCEPTED".
 */
package ride.status;

public enum RideStatus {
    ScheduledRide("SCHEDULED_RIDE"),
    RideRequested("RIDE_REQUESTED"),
    RideCanceledByCustomerBeforeAccept("RIDE_CANCELED_BY_CUSTOMER_BEFORE_ACCEPT"),
    RideAccepted("RIDE_ACCEPTED"),
    RideCanceledByCustomerBeforeArrive("RIDE_CANCELED_BY_CUSTOMER_BEFORE_ARRIVE"),
    DriverArrived("DRIVER_ARRIVED"),
    RideStarted("RIDE_STARTED"),
    RideEnded("RIDE_ENDED");
    
    /**
     * Differs from name(), so lookups by this string must compare value.
     */
    public final String value;

    private RideStatus(String value) {
        this.value = value;
    }
}
