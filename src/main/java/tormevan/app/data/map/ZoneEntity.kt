package tormevan.app.data.map

/** A zone on the map; a rental "ParkZone" names the zones its cars may be returned to. */
data class ZoneEntity(
    val id: Int,
    val type: String,
    val name: String,
    val returnZoneIds: List<Int> = emptyList(),
    val companyId: Int = 0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)
