package ride.status

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import tormevan.app.data.payment.WalletResponse
import tormevan.app.data.user.User

/**
 * The back end's wallet endpoints.
 */
interface WalletApi {
    @GET("user")
    suspend fun getUser(): User

    @GET("wallet")
    suspend fun getWallet(): WalletResponse

    @PUT("wallet/auto-top-up")
    suspend fun setAutoTopUp(@Body body: Map<String, Boolean>): WalletResponse
}
