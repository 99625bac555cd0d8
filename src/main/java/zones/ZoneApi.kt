package zones

import region.Region
import retrofit2.http.GET
import retrofit2.http.Query
import tormevan.app.data.map.ZonesResponse

/**
 * The back end's zone endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface ZoneApi {
    /** The rider's region. */
    @GET("region")
    suspend fun getRegion(): Region

    /** The region's zones, their version and hash. */
    @GET("zones")
    suspend fun getZones(@Query("region_id") regionId: Int?, @Query("zones_hash") zonesHash: String): ZonesResponse
}
