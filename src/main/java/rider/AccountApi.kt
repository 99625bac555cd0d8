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

    /**
     * Texts a code to {"phone"}; with {"login": true} only to a known rider (else the error
     * "user_not_found"). Answers {"token", "wait_time"}: the token goes with the code to
     * [verifySmsCode]; no new code is sent before wait_time milliseconds have passed.
     */
    @POST("auth/sms")
    suspend fun sendSmsCode(@Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, @JvmSuppressWildcards Any>

    /**
     * Makes the rider signed in with {"token"} (from [verifySmsCode]) a registered one, with
     * {"name", "email", "use_photo_id", "documents"}; answers the session token.
     */
    @POST("auth/register")
    suspend fun register(@Body body: Map<String, @JvmSuppressWildcards Any?>): RefreshTokenResponse

    /** {"terms_link", "policy_link"}: where the terms of use and the privacy policy are read. */
    @GET("legal")
    suspend fun getLegalLinks(): Map<String, String>

    /** Gives the signed-in rider the phone verified with {"token"}. */
    @POST("user/phone")
    suspend fun changePhone(@Body body: Map<String, String>): Map<String, @JvmSuppressWildcards Any>
}
