package startup

import android.app.Application
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import rider.AuthRepository

/**
 * Opens the settings file that keeps the session token at start, so the first request finds the
 * token in memory.
 */
class AuthStartupTask(
    private val application: Application,
    private val authRepository: AuthRepository,
) : () -> Unit {
    override fun invoke() {
        MainScope().launch { authRepository.settings.dataStore.data.first() }
    }
}
