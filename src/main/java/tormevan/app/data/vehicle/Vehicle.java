package tormevan.app.data.vehicle;

import com.squareup.moshi.Json;
import java.util.Collections;
import java.util.List;
import tormevan.core.data.map.Coordinates;

/** A vehicle shown on the map, as the back end's vehicle list sends it. */
public final class Vehicle implements java.io.Serializable, Cloneable {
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
    /** What drives it, and how much its line in a station's list tells (info, or info and extra info). */
    @Json(name = "power_type") public vehicles.EngineType powerType;
    @Json(name = "info_type") public vehicles.VehicleType infoType;
    public String info;
    @Json(name = "extra_info") public String extraInfo;
    /** The battery's level as the list's icon shows it: FULL, MID or LOW. */
    @Json(name = "battery_state") public String batteryState;
    /** The map centres on the rider, not on this vehicle; its badge draws it apart on a zoomed-out map. */
    @Json(name = "center_on_user") public boolean centerOnUser;
    public String badge;
    @Json(name = "feature_ids") public List<Integer> featureIds = Collections.emptyList();
    /** The vehicle card's texts: the price line, the badges (promotion, raised or lowered prices), the range, the description. */
    @Json(name = "pricing_text") public String pricingText;
    @Json(name = "promo_text") public String promoText;
    @Json(name = "increased_pricing_text") public String increasedPricingText;
    @Json(name = "decreased_pricing_text") public String decreasedPricingText;
    @Json(name = "range_text") public String rangeText;
    @Json(name = "free_reservation_minutes") public Integer freeReservationMinutes;
    @Json(name = "category_id") public int categoryId;
    @Json(name = "model_id") public int modelId;
    /** The ride on it, when it is the rider's: pausable, paused, the code under the pause button, seconds ridden, the locker's code, a note under End ride. */
    @Json(name = "is_lockable") public boolean isLockable;
    @Json(name = "is_locked") public boolean isLocked;
    @Json(name = "unlock_code") public String unlockCode;
    @Json(name = "ride_seconds") public long rideStartedAt;
    /** When this answer came (elapsed realtime): the ride's timer counts from here. */
    public transient long rideDuration = android.os.SystemClock.elapsedRealtime();
    @Json(name = "locker_code") public String qrCode;
    @Json(name = "lock_instructions") public String lockInstructions;

    public Vehicle() {
    }

    public Vehicle(int id, String code, Coordinates coordinates) {
        this.id = id;
        this.code = code;
        this.position = coordinates;
    }

    /** The vehicle's picture on its card (the card's name for [imageUrl]). */
    public String getDescription() {
        return imageUrl;
    }

    /** Where the vehicle stands (the sharing home's name for [position]). */
    public Coordinates getLocation() {
        return position;
    }

    /** Where the vehicle stands (the rental's name for [position]). */
    public Coordinates getCoordinates() {
        return position;
    }

    /** A copy whose ride is paused ([isLocked], as the ride card reads it) or not. */
    public Vehicle withPaused(boolean paused) {
        try {
            Vehicle copy = (Vehicle) clone();
            copy.isLocked = paused;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
