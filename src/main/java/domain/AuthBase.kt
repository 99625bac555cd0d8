package domain

import kotlinx.coroutines.CoroutineDispatcher
import settings.SettingsSource

/**
 * The graph sets these after constructing the AuthRepository.
 */
abstract class AuthBase {
    lateinit var dispatcher: CoroutineDispatcher
    lateinit var settings: SettingsSource
    lateinit var locationDao: LocationDao
}
