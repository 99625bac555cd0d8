package tormevan.app.data.vehicle;

/** The back end's answer to a rating: status 1 when it took it. */
public final class RateRideResponse {
    public Integer status;

    public Integer getStatus() {
        return status;
    }
}
