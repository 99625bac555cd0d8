package tormevan.app.data.vehicle;

import com.squareup.moshi.Json;
import java.util.Collections;
import java.util.List;

/** The vehicles around the rider, with the stations, the rider's rides, reservations and ID verification. */
public final class VehiclesResponse {
    public List<Vehicle> vehicles = Collections.emptyList();
    public List<Station> stations = Collections.emptyList();
    public List<Addon> addons = Collections.emptyList();
    @Json(name = "hidden_vehicles") public List<HiddenVehicle> hiddenVehicles = Collections.emptyList();
    @Json(name = "ride_ids") public List<Integer> rideIds = Collections.emptyList();
    @Json(name = "reservation_count") public Integer reservationCount;
    @Json(name = "reservation_details") public String reservationDetails;
    @Json(name = "zones_version") public long zonesVersion;
    @Json(name = "operating_area") public Object operatingArea;
    @Json(name = "show_notice") public boolean showNotice;
    @Json(name = "notice_text") public String noticeText;
    @Json(name = "dialog_title") public String dialogTitle;
    @Json(name = "dialog_message") public String dialogMessage;
    @Json(name = "show_hint") public boolean showHint;
    /** The rider has yet to verify their identity. */
    @Json(name = "id_verification_required") public boolean idVerificationRequired;
    /** The rider's verification is in review, for about this many more seconds; null when not. */
    @Json(name = "id_verification_seconds_left") public Integer idVerificationSecondsLeft;
}
