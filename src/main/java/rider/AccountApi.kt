package rider

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import tormevan.app.data.app.CurrentFlowResponse
import tormevan.app.data.app.LoadApp
import tormevan.app.data.app.RiderSettings
import tormevan.app.data.app.VersionCheck
import tormevan.core.data.user.RefreshTokenResponse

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

    /**
     * Texts a sign-in code to {"phone"}; the answer's token goes with that code to [verifySmsCode].
     */
    @POST("auth/sms")
    suspend fun requestSmsCode(@Body body: Map<String, String>): RefreshTokenResponse

    /**
     * Checks {"token", "code"}; the answer's token is the rider's session token.
     */
    @POST("auth/sms/verify")
    suspend fun verifySmsCode(@Body body: Map<String, String>): RefreshTokenResponse

    /**
     * Which version the app must have, given the one it runs.
     */
    @GET("app/version")
    suspend fun checkVersion(@Query("version") version: String): VersionCheck
}
