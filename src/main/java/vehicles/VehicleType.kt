package vehicles

import com.squareup.moshi.Json

/**
 * How much a vehicle card tells about the vehicle. JSON values the app doesn't know read as
 * SIMPLE (see the JsonMapper in AppComponent).
 */
enum class VehicleType {
    @Json(name = "simple")
    SIMPLE,

    @Json(name = "extended")
    EXTENDED,
}
