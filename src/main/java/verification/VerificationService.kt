package verification

import rider.AccountApi
import rider.SmsCodeSent
import tormevan.core.data.user.RefreshTokenResponse

/** Checks the codes texted to a phone, and texts new ones. */
class VerificationService(private val accountApi: AccountApi) {

    /** Checks [smsCode] against the code request [token]; answers the verified phone's session token. */
    suspend fun verifySmsCode(smsCode: String, token: String): RefreshTokenResponse =
        accountApi.verifySmsCode(mapOf("token" to token, "code" to smsCode))

    /** Texts a new code to [phone] (with its "+" and dial code). */
    suspend fun resendSmsCode(phone: String): SmsCodeSent {
        val answer = accountApi.sendSmsCode(mapOf("phone" to phone))
        return SmsCodeSent(answer["token"] as String, (answer["wait_time"] as Number).toLong())
    }
}
