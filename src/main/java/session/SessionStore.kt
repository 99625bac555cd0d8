package session

import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The id of the app's current session: made on the first get (the application asks for it at
 * start) and the same for every later get on this instance.
 */
class SessionStore {

    private val sessionId: String by lazy { UUID.randomUUID().toString() }

    fun get(): String = sessionId

    /** What this session keeps for the screens. */
    data class Preferences(val googlePlayReviewShown: Boolean = false)

    private val preferences = MutableStateFlow(Preferences())

    fun preferences(): StateFlow<Preferences> = preferences.asStateFlow()

    /** The store's review was asked for: the rating screen asks no more. */
    fun setGooglePlayReviewShown() = preferences.update { it.copy(googlePlayReviewShown = true) }
}
