package tormevan.app.data.vehicle;

import com.squareup.moshi.Json;

/** The back end's answer to a reservation: what stops it, or how long it lasts (seconds). */
public final class ReserveVehicleResponse {
    @Json(name = "id_verification_required") public Boolean idVerificationRequired;
    @Json(name = "id_verification_reason") public String idVerificationReason;
    @Json(name = "redirect_required") public boolean redirectRequired;
    @Json(name = "insufficient_balance") public boolean insufficientBalance;
    @Json(name = "deposit_required") public boolean depositRequired;
    public String message;
    @Json(name = "reservation_duration") public Integer reservationDuration;
    @Json(name = "reservation_timestamp") public Long reservationTimestamp;
}
