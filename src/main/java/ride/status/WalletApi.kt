package ride.status

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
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

    /** A web payment of [body]'s "amount" (minor units) for "username": {request_id, url, is_redirect}. */
    @POST("web-payments")
    suspend fun requestWebPayment(@Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, Any?>

    /** The web payment's {status}: "pending", "paid" or "declined". */
    @GET("web-payments/{id}")
    suspend fun webPaymentStatus(@Path("id") id: String): Map<String, Any?>
}
