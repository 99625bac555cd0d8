// Part of the back-end stand-in (see BackEnd.kt): identity verification.
package backend

import java.util.UUID

/**
 * `GET user/sumsub/access/token[?user_verification_id=..]` → `{token}`: a new access token for the
 * identity verification SDK, for the signed-in rider's applicant (the rider's own, or the
 * verification the id names). The rider keeps the last one under "sumsub_token".
 */
class IdentityArea(backEnd: BackEnd) : Area(backEnd) {

    override fun route(request: BackEnd.Request): Any? = when (request.call) {
        "GET user/sumsub/access/token" -> {
            val user = request.user()
            val applicant = request.query["user_verification_id"] ?: user["phone"]
            val token = "_act-${UUID.nameUUIDFromBytes(applicant.toString().toByteArray())}-${UUID.randomUUID()}"
            user["sumsub_token"] = token
            mapOf("token" to token)
        }
        else -> UNHANDLED
    }
}
