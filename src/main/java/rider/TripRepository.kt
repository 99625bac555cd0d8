package rider

import android.content.Context
import domain.VersionChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retry.RetryPolicy
import tormevan.app.data.app.VersionCheck

/**
 * The app's standing with the back end: whether its version may still be used.
 */
class TripRepository(
    val context: Context,
    val accountApi: AccountApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
) : VersionChecker {

    /** Sends the installed version name (empty when the package has none). */
    override suspend fun check(): VersionCheck = withContext(dispatcher) {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        accountApi.checkVersion(version.orEmpty())
    }
}
