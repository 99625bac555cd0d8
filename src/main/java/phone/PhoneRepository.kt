package phone

import rider.AccountApi

/** The signed-in rider's phone number. */
class PhoneRepository(private val accountApi: AccountApi) {

    /** Makes the phone that [token] verified the rider's number. */
    suspend fun changePhoneNumber(token: String) {
        accountApi.changePhone(mapOf("token" to token))
    }
}
