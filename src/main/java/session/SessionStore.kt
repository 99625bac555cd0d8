package session

import java.util.UUID

/**
 * The id of the app's current session: made on the first get (the application asks for it at
 * start) and the same for every later get on this instance.
 */
class SessionStore {

    private val sessionId: String by lazy { UUID.randomUUID().toString() }

    fun get(): String = sessionId
}
