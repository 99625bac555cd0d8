package rider

import retrofit2.http.GET
import retrofit2.http.Query
import tormevan.app.data.app.CurrentFlowResponse
import tormevan.app.data.app.LoadApp
import tormevan.app.data.app.RiderSettings

/**
 * The rider app's own endpoints: its settings, the flow the rider is in and whether the service
 * runs where the rider stands. A failed request throws app.api.ApiException.
 */
interface AccountApi {
    @GET("settings")
    suspend fun getRiderSettings(): RiderSettings

    @GET("user/flow")
    suspend fun getCurrentFlow(): CurrentFlowResponse

    /**
     * Status "0" means no service at this position.
     */
    @GET("app/load")
    suspend fun getLoadApp(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double
    ): LoadApp
}
