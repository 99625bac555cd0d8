package tormevan.app.data.vehicle;

/** The back end's answer to an ended ride, and to the vehicle-state check (is_ready, end_ride_photos). */
public final class EndRideAnswer {
    public int ride_id;
    public String total_paid;
    public String payment_info;
    public Boolean is_ready;
    /** The photos the vehicle asks for at the end of a ride, each step's title and subtitle. */
    public java.util.List<java.util.List<String>> end_ride_photos;
}
