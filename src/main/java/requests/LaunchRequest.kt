package requests

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** [dialog.DialogHost.execute], called on the runner. */
fun <T> RequestExecutor.launchRequest(
    scope: CoroutineScope,
    onStart: suspend () -> Unit = {},
    request: suspend () -> T,
    onSuccess: suspend (T) -> Unit = {},
    onError: suspend (Throwable) -> Boolean = { false },
    onFinish: () -> Unit = {},
): Job = execute(scope, onStart, request, onSuccess, onError, onFinish)

/** [dialog.DialogHost.execute], with the runner as the first argument. */
@JvmName("launchRequestOn")
fun <T> launchRequest(
    executor: RequestExecutor,
    scope: CoroutineScope,
    onStart: suspend () -> Unit = {},
    request: suspend () -> T,
    onSuccess: suspend (T) -> Unit = {},
    onError: suspend (Throwable) -> Boolean = { false },
    onFinish: () -> Unit = {},
): Job = executor.execute(scope, onStart, request, onSuccess, onError, onFinish)

/** [dialog.DialogHost.execute] of [doAction], with [onNextRetry] as its error handler. */
fun launchRequest(
    executor: RequestExecutor,
    scope: CoroutineScope,
    doAction: suspend () -> Any?,
    onNextRetry: suspend (Throwable) -> Boolean,
): Job = executor.execute(scope, request = doAction, onError = onNextRetry)
