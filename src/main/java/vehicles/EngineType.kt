package vehicles

import com.squareup.moshi.Json

/**
 * What drives a vehicle. JSON values the app doesn't know read as ELECTRIC (see the JsonMapper
 * in AppComponent).
 */
enum class EngineType {
    @Json(name = "electric")
    ELECTRIC,

    @Json(name = "none")
    NONE,

    @Json(name = "gasoline")
    GASOLINE,
}
