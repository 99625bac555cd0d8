/*
 * Starts a marketing-preference update through DialogHost.collectAll. It passes the view model's
 * scope, a second scope and four blocks: a start block, the update call with the stored flag, a
 * result handler and an error handler.
 */
package profilescreen

import dialogs.DialogHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tormevan.app.ui.screens.profile.ProfileViewModel

class UpdateMarketingCoroutine(
    private val receiver: ProfileViewModel,
    private val scope: CoroutineScope,
    private val onStart: () -> Unit,
    private val enabled: Boolean,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit,
) {
    fun invoke() {
        DialogHost.collectAll(
            receiver.scope,
            scope,
            {
                // onStart runs only after a 500 ms pause.
                delay(500L)
                onStart()
            },
            { receiver.deviceInfoProvider.updateMarketing(enabled) },
            { _ -> onSuccess() },
            { _ ->
                onSuccess()
                // Runs after onSuccess; this handler then returns false.
                onError()
                false
            },
        )
    }
}
