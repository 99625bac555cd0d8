/*
 * Calls the wallet endpoints on dispatcher and caches the latest user and wallet in state flows
 * that screens can watch. Each call writes its flow only after its request succeeds, so a failure
 * leaves the last value in place.
 */
package ride.status

import tormevan.app.data.payment.custombaseurl.PaymentRequestResponse
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import retry.RetryPolicy
import tormevan.app.data.payment.WalletResponse
import tormevan.app.data.user.User

/**
 * The rider's wallet on the back end, and the rider's balance with it: the last fetched [user] and
 * [wallet].
 */
class WalletRepository(
    val api: WalletApi,
    val retryPolicy: RetryPolicy,
    val jsonMapper: Moshi,
    val dispatcher: CoroutineDispatcher,
) {
    val user = MutableStateFlow<User?>(null)

    val wallet = MutableStateFlow<WalletResponse?>(null)

    suspend fun fetchUser(): User = withContext(dispatcher) { api.getUser() }.also { user.value = it }

    suspend fun refresh(): WalletResponse = withContext(dispatcher) { api.getWallet() }.also { wallet.value = it }

    /**
     * The auto top-up answer is a whole wallet, so it replaces the cached one just as refresh
     * does.
     */
    suspend fun setAutoTopUpEnabled(enabled: Boolean): WalletResponse =
        withContext(dispatcher) { api.setAutoTopUp(mapOf("enabled" to enabled)) }.also { wallet.value = it }

    /**
     * The amount is sent in minor units, and is_redirect counts as true only for a JSON true.
     */
    suspend fun requestWebPayment(username: String, amount: Long): PaymentRequestResponse =
        withContext(dispatcher) { api.requestWebPayment(mapOf("username" to username, "amount" to amount)) }
            .let { PaymentRequestResponse(it["request_id"] as String, it["url"] as String?, it["is_redirect"] == true) }

    suspend fun webPaymentStatus(id: String): String = withContext(dispatcher) { api.webPaymentStatus(id) }["status"] as String
}
