package support

import android.content.Context
import analytics.AnalyticsTracker
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import navigation.Navigator
import rider.base64Documents
import session.SessionStore
import tormevan.app.data.user.User

/**
 * The signed-in rider's account as the back end tells it.
 */
class DeviceInfoProvider(
    val context: Context,
    val supportApi: SupportApi,
    val tracker: AnalyticsTracker,
    val sessionStore: SessionStore,
    val jsonMapper: Moshi,
    val navigator: Navigator,
    val dispatcher: CoroutineDispatcher,
) {
    /** Fetches the rider's account; fails with app.api.ApiException before sign-in. */
    suspend fun getUser(): User = supportApi.getUser()

    suspend fun updateUser(name: String, email: String): User =
        supportApi.updateUser(mapOf("name" to name, "email" to email))

    suspend fun getMarketing(): Boolean = supportApi.getMarketing().getValue("enabled")

    suspend fun updateMarketing(enabled: Boolean): Boolean =
        supportApi.updateMarketing(mapOf("enabled" to enabled)).getValue("enabled")

    /** Sends the photos (files) of the rider's ID document. */
    suspend fun uploadDocuments(images: List<*>) {
        supportApi.uploadDocuments(mapOf("documents" to base64Documents(images)))
    }

    suspend fun deleteAccount() {
        supportApi.deleteAccount()
    }
}
