package rider

import androidx.datastore.preferences.core.edit
import domain.AuthBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import routes.RouteCache

/**
 * Signs the rider in with a code texted to their phone. The session token the back end answers is
 * kept in the settings store, and the app's REST client sends it with every later request.
 */
class AuthRepository(val accountApi: AccountApi) : AuthBase() {

    /** Texts a sign-in code to [phone]; returns the token that goes with the code to [verifySmsCode]. */
    suspend fun requestSmsCode(phone: String): String =
        accountApi.requestSmsCode(mapOf("phone" to phone)).token

    /** Signs in with the texted [smsCode]; the session token is stored before this returns. */
    suspend fun verifySmsCode(smsCode: String, token: String) {
        val session = accountApi.verifySmsCode(mapOf("token" to token, "code" to smsCode)).token
        settings.dataStore.edit { it[RouteCache.TOKEN_KEY] = session }
    }

    /** The signed-in accounts, again on every change: empty before sign-in. */
    fun accountsFlow(): Flow<SignedInAccounts> =
        settings.dataStore.data.map { SignedInAccounts(listOfNotNull(it[RouteCache.TOKEN_KEY])) }
}
