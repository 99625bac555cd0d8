package tormevan.app.data.vehicle;

import java.util.Collections;
import java.util.List;

/** The rider's reserved vehicle with its add-ons; no vehicle without a reservation. */
public final class ReservedVehicleResponse {
    public Vehicle vehicle;
    public List<Addon> addons = Collections.emptyList();
}
