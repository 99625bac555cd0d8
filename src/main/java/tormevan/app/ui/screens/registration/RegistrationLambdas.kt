/*
 * Wraps three RegistrationViewModel calls as suspend functions that take a CoroutineScope:
 * loadLinksAndSettings, observeContinueEnabled and observeImages. Each passed completion is
 * ignored.
 */
package tormevan.app.ui.screens.registration

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the legal links and the settings. */
class RegistrationLoadLambda(private val viewModel: RegistrationViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The only one of the three that passes the scope on.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadLinksAndSettings(scope)
}

/** Follows the form to enable Continue. */
class RegistrationObserveLambda(private val viewModel: RegistrationViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.observeContinueEnabled()
}

/** Follows the ID photos taken. */
class RegistrationResetLambda(private val viewModel: RegistrationViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.observeImages()
}
