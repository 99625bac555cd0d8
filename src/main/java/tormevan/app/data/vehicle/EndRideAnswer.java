package tormevan.app.data.vehicle;

/** The back end's answer to an ended ride, and to the vehicle-state check (is_ready). */
public final class EndRideAnswer {
    public int ride_id;
    public String total_paid;
    public String payment_info;
    public Boolean is_ready;
}
