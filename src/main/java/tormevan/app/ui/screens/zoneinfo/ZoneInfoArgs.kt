package tormevan.app.ui.screens.zoneinfo

import com.squareup.moshi.JsonClass

/**
 * A zone as its sheet shows it. [schedule] holds the zone's working hours as [start, end) pairs
 * of seconds since Monday 00:00 in the zone's [timezone], empty for a zone that always applies;
 * [type] is one of ParkZone, NoParkZone, SpeedLimitZone, NoGoZone, BonusZone, PaidParkingZone;
 * [value] is the speed limit, bonus or fee the type's text shows.
 */
@JsonClass(generateAdapter = true)
data class ZoneInfoArgs(
    val schedule: List<List<Int>>,
    val id: Int,
    val type: String,
    val timezone: String,
    val value: String?,
)
