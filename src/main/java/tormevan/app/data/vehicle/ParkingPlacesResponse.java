package tormevan.app.data.vehicle;

import java.util.Collections;
import java.util.List;

/** The parking places of a region. */
public final class ParkingPlacesResponse {
    public List<Parking> places = Collections.emptyList();
}
