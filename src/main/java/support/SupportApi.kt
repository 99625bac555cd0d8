package support

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import tormevan.app.data.user.User

/**
 * The signed-in rider's account. A failed request throws app.api.ApiException.
 */
interface SupportApi {
    @GET("user")
    suspend fun getUser(): User

    /** Changes {"name", "email"}; answers the account as it is now. */
    @PUT("user")
    suspend fun updateUser(@Body body: Map<String, String>): User

    /** {"enabled"}: whether the rider takes marketing messages. */
    @GET("user/marketing")
    suspend fun getMarketing(): Map<String, Boolean>

    @PUT("user/marketing")
    suspend fun updateMarketing(@Body body: Map<String, Boolean>): Map<String, Boolean>

    /** Sends {"documents"}: the photos of the rider's ID document, as the sign-up sends them. */
    @POST("user/documents")
    suspend fun uploadDocuments(@Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, @JvmSuppressWildcards Any>

    /** Deletes the account and ends its sessions. */
    @DELETE("user")
    suspend fun deleteAccount(): Map<String, @JvmSuppressWildcards Any>
}
