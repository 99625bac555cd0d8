package dialogs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** [dialog.DialogHost.execute], as the wallet names its parts. */
fun <T> DialogHost.launchDialog(
    scope: CoroutineScope,
    onStart: suspend () -> Unit,
    request: suspend () -> T,
    onSuccess: suspend (T) -> Unit = {},
    onFailure: suspend (Throwable) -> Boolean = { false },
    onDismiss: () -> Unit = {},
): Job = execute(scope, onStart, request, onSuccess, onFailure, onDismiss)
