package tormevan.app.data.map;

import com.squareup.moshi.Json;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;
import tormevan.core.data.map.Area;

/** A zone of the map: its area, the vehicle types it is for, its working hours and parking limits. */
public final class ZoneEntity {
    @Json(name = "id") public int primaryKey;
    public String type;
    public String timezone = "UTC";
    public String data;
    public Area area;
    /** [start, end) seconds since Monday 00:00 in the zone's own time zone. */
    @Json(name = "work_hours") public List<List<Integer>> workHours = Collections.emptyList();
    @Json(name = "vehicle_types") public List<String> vehicleTypes = Collections.emptyList();
    @Json(name = "parking_limits") public List<ParkingLimit> parkingLimits;
    /** A rental zone's name, the zones its cars may be returned to, its company and its centre. */
    public String name;
    @Json(name = "return_zone_ids") public List<Integer> returnZoneIds = Collections.emptyList();
    @Json(name = "company_id") public int companyId;
    public double latitude;
    public double longitude;

    public ZoneEntity() {
    }

    public ZoneEntity(int id, String type, String name, List<Integer> returnZoneIds, int companyId, double latitude, double longitude) {
        this.primaryKey = id;
        this.type = type;
        this.name = name;
        this.returnZoneIds = returnZoneIds;
        this.companyId = companyId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getId() {
        return primaryKey;
    }

    /** How many vehicles of a type may park in the zone. */
    public static final class ParkingLimit {
        @Json(name = "vehicle_type") public String vehicleType;
        public int limit;
    }

    /** Seconds since Monday 00:00 in [timezone] at [now]. */
    public static int secondsSinceWeekStart(String timezone, Instant now) {
        ZonedDateTime time = now.atZone(ZoneId.of(timezone));
        int days = time.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue();
        return days * 86400 + time.toLocalTime().toSecondOfDay();
    }
}
