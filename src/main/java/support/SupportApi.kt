package support

import retrofit2.http.GET
import tormevan.app.data.user.User

/**
 * The signed-in rider's account. A failed request throws app.api.ApiException.
 */
interface SupportApi {
    @GET("user")
    suspend fun getUser(): User
}
