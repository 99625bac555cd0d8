package tormevan.app.data.vehicle;

import com.squareup.moshi.Json;
import java.util.Collections;
import java.util.List;
import tormevan.core.data.map.Coordinates;

/** A vehicle shown on the map, as the back end's vehicle list sends it. */
public final class Vehicle implements java.io.Serializable {
    public int id;
    public String code;
    public String name;
    public String type;
    public Coordinates position = new Coordinates();
    @Json(name = "is_reserved") public boolean isReserved;
    @Json(name = "station_id") public Integer stationId;
    @Json(name = "battery_level") public int batteryLevel;
    @Json(name = "image_url") public String imageUrl;
    @Json(name = "addon_ids") public List<Integer> addonIds = Collections.emptyList();

    public Vehicle() {
    }

    public Vehicle(int id, String code, Coordinates coordinates) {
        this.id = id;
        this.code = code;
        this.position = coordinates;
    }

    /** Where the vehicle stands (the rental's name for [position]). */
    public Coordinates getCoordinates() {
        return position;
    }
}
