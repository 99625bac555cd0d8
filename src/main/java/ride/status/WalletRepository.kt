package ride.status

import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import retry.RetryPolicy

/**
 * The rider's wallet on the back end.
 */
class WalletRepository(
    val api: WalletApi,
    val retryPolicy: RetryPolicy,
    val jsonMapper: Moshi,
    val dispatcher: CoroutineDispatcher,
)
