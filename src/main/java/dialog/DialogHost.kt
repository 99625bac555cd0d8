package dialog

import app.api.ApiException
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation.Navigator
import tormevan.core.ui.screens.apierror.DialogArgs

/**
 * Runs the screens' requests. Each attempt calls onStart, the request, then onSuccess with its
 * value, and onFinish last; a failure goes to the error handler, and unless that returns true the
 * error dialog opens with the failure's message. A refusal (the back end's ApiException, a declined
 * card, a failed payment) is shown once; after a lost connection (any other IOException) the
 * dialog's button starts the next attempt.
 */
class DialogHost(private val navigator: Navigator) {

    fun <T> execute(
        scope: CoroutineScope,
        onStart: suspend () -> Unit = {},
        request: suspend () -> T,
        onSuccess: suspend (T) -> Unit = {},
        onError: suspend (Throwable) -> Boolean = { false },
        onFinish: () -> Unit = {},
    ): Job = scope.launch {
        while (true) {
            val failure = try {
                onStart()
                onSuccess(request())
                null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (onError(e)) null else e
            } finally {
                onFinish()
            }
            if (failure !is IOException || failure is ApiException) {
                failure?.let(::handle)
                break
            }
            if (!retryAfterErrorDialog(failure)) break
        }
    }

    /** [execute] with an error handler that leaves the error dialog to open. */
    fun <T> launch(
        scope: CoroutineScope,
        showLoading: suspend () -> Unit = {},
        request: suspend () -> T,
        onSuccess: suspend (T) -> Unit = {},
        onError: suspend (Throwable) -> Unit = {},
        hideLoading: () -> Unit = {},
    ): Job = execute(scope, showLoading, request, onSuccess, { onError(it); false }, hideLoading)

    operator fun <T> invoke(
        scope: CoroutineScope,
        onStart: suspend () -> Unit,
        request: suspend () -> T,
        onSuccess: suspend (T) -> Unit,
        onError: suspend (Throwable) -> Unit,
    ): Job = launch(scope, onStart, request, onSuccess, onError)

    /** Opens the error dialog for [throwable]. */
    fun handle(throwable: Throwable) {
        if (throwable is CancellationException) return
        navigator.navigate(dialogRoute(DialogArgs(message = throwable.message.orEmpty())))
    }

    /**
     * Calls [onSuccess] once a NavHost runs the navigator, so that navigation can start;
     * [onFailure] if waiting for it fails.
     */
    fun start(scope: CoroutineScope, onSuccess: () -> Unit, onFailure: () -> Unit): Job = scope.launch {
        try {
            navigator.awaitNavController()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onFailure()
            return@launch
        }
        onSuccess()
    }

    /** Shows the error dialog with a retry and waits for the answer: true to retry. */
    private suspend fun retryAfterErrorDialog(failure: Throwable): Boolean {
        val key = UUID.randomUUID().toString()
        navigator.navigate(dialogRoute(DialogArgs(message = failure.message.orEmpty(), callback = key)))
        return navigator.dialogResults.first { it.key == key }.positive
    }

    companion object {

        fun <T> collectAll(
            host: DialogHost,
            scope: CoroutineScope,
            onStart: suspend () -> Unit,
            request: suspend () -> T,
            onSuccess: suspend (T) -> Unit,
            onError: suspend (Throwable) -> Boolean,
        ): Job = host.execute(scope, onStart, request, onSuccess, onError)

        /** [execute] for the Java callers, which pass null for the parts they leave out. */
        @JvmStatic
        fun <T> showDialog(
            host: DialogHost,
            scope: CoroutineScope,
            onStart: (suspend () -> Unit)?,
            request: suspend () -> T,
            onSuccess: (suspend (T) -> Unit)?,
            onError: (suspend (Throwable) -> Boolean)?,
            onFinish: (() -> Unit)?,
        ): Job = host.execute(
            scope,
            onStart ?: {},
            request,
            onSuccess ?: {},
            onError ?: { false },
            onFinish ?: {},
        )
    }
}
