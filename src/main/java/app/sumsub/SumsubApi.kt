/*
 * Retrofit interface with one GET call for the user's Sumsub access token, requesting JSON and
 * sending the verification id as a query parameter; Retrofit omits the parameter when the id is
 * null.
 */
package app.sumsub

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import tormevan.app.data.sumsub.Sumsub

interface SumsubApi {
    @GET("user/sumsub/access/token")
    @Headers("Accept: application/json")
    suspend fun fetchAccessToken(
        @Query("user_verification_id") verificationId: String?
    ): Sumsub
}
