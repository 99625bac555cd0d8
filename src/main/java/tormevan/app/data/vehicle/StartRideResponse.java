package tormevan.app.data.vehicle;

/** The back end's answer to a started ride: its id and how many rides the rider may run at once. */
public final class StartRideResponse {
    public int ride_id;
    public int max_rides;
}
