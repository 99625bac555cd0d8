package rider

import android.util.Base64
import androidx.datastore.preferences.core.edit
import domain.AuthBase
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import routes.RouteCache
import tormevan.core.data.user.RefreshTokenResponse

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

    /**
     * Texts a code to the number [phone] with the dial code [countryCode]; with [login] only if
     * the number belongs to a rider (app.api.ApiException "user_not_found" otherwise).
     */
    suspend fun requestSms(phone: String, countryCode: String, login: Boolean): SmsCodeSent {
        val answer = accountApi.sendSmsCode(mapOf("phone" to "+$countryCode$phone", "login" to login))
        return SmsCodeSent(answer["token"] as String, (answer["wait_time"] as Number).toLong())
    }

    /** [requestSms], as the login screen calls it. */
    suspend fun continueLogin(phone: String, countryCode: String, login: Boolean): SmsCodeSent =
        requestSms(phone, countryCode, login)

    /**
     * Registers the rider whose phone [token] verified, with [name] and [email]; [images] (files
     * of an ID document) go along when given, and [usePhotoId] when the settings ask for it.
     */
    suspend fun register(
        name: String,
        email: String,
        images: List<*>?,
        usePhotoId: Boolean?,
        token: String,
    ): RefreshTokenResponse = accountApi.register(
        mapOf(
            "token" to token,
            "name" to name,
            "email" to email,
            "use_photo_id" to usePhotoId,
            "documents" to base64Documents(images),
        )
    )

    /** Keeps [session]'s token as the session the app's requests go with. */
    suspend fun save(session: RefreshTokenResponse) {
        settings.dataStore.edit { it[RouteCache.TOKEN_KEY] = session.token }
    }

    /** Forgets the session: later requests go without a token. */
    suspend fun logout() {
        settings.dataStore.edit { it.remove(RouteCache.TOKEN_KEY) }
    }

    suspend fun getLegalLinks(): LegalLinks =
        accountApi.getLegalLinks().let { LegalLinks(it.getValue("terms_link"), it.getValue("policy_link")) }
    /** The signed-in accounts, again on every change: empty before sign-in. */
    fun accountsFlow(): Flow<SignedInAccounts> =
        settings.dataStore.data.map { SignedInAccounts(listOfNotNull(it[RouteCache.TOKEN_KEY])) }
}

/** The photos (files) of an ID document as the back end takes them: each file's bytes in Base64. */
fun base64Documents(images: List<*>?): List<String> =
    images.orEmpty().map { Base64.encodeToString((it as File).readBytes(), Base64.NO_WRAP) }
