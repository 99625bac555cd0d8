/*
 * Wraps the observeNavigationResults call as a suspend function object. It can be passed wherever
 * a suspend (CoroutineScope) -> Unit block is expected, and it keeps the view model and scope from
 * when it was built.
 */
package app.ui.registration

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.registration.RegistrationViewModel

/** Collects the phone-verified and ID-photo results into [viewModel], in [scope]. */
class ObserveNavigationResultsCoroutine(
    private val viewModel: RegistrationViewModel,
    private val scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs in the scope given to the constructor, not in the p1 it is called with.
     */
    override suspend fun invoke(p1: CoroutineScope) = observeNavigationResults(viewModel, scope)
}
