package domain

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The graph sets the dispatcher after constructing the RegistrationConfig.
 */
abstract class RegistrationBase {
    lateinit var dispatcher: CoroutineDispatcher
}
