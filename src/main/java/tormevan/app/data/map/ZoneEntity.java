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
