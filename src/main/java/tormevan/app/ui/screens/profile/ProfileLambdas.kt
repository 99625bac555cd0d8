/*
 * Holds two suspend function objects that run with a CoroutineScope against a ProfileViewModel.
 * One starts a load of the registration config through the view model's dialog host. The other
 * copies the marketing and ID upload flags from every non-null settings value into the UI state.
 */
package tormevan.app.ui.screens.profile

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/** Fetches the settings that decide the optional rows. */
class ProfileRefreshLambda(private val viewModel: ProfileViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.scope.execute(scope, request = { viewModel.registrationConfig.load() })
    }
}

/** Shows the marketing and document verification rows as the settings say. */
class ProfileObserveLambda(private val viewModel: ProfileViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // invoke does not return until this flow ends or its coroutine is cancelled.
        viewModel.registrationConfig.observeSettings().filterNotNull().collect { settings ->
            viewModel.updateState {
                it.copy(showMarketing = settings.marketingCheckboxEnabled, showDocumentVerification = settings.uploadIdEnabled)
            }
        }
    }
}
