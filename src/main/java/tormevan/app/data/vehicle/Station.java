package tormevan.app.data.vehicle;

import com.squareup.moshi.Json;
import java.util.Collections;
import java.util.List;
import tormevan.core.data.map.Coordinates;

/** A docking station: where it is, its free slots and the vehicle types it holds. */
public final class Station {
    public int id;
    public String name;
    public Coordinates location = new Coordinates();
    @Json(name = "free_slots") public int freeSlots;
    @Json(name = "total_slots") public int totalSlots;

    /** The free slots, as the station card names them. */
    public int getAvailableSlots() {
        return freeSlots;
    }
    @Json(name = "vehicle_types") public List<String> vehicleTypes = Collections.emptyList();
}
