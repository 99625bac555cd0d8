/*
 * Handles a failed browser launch by ignoring both the exception and the context and posting one
 * fixed error message to the sink's message handler.
 */
package app.usecases

import android.content.Context
import navigation.ErrorMessage

class BrowserNotFoundHandler(
    private val sink: ErrorSink,
) : (Exception, Context) -> Unit {

    override fun invoke(
        @Suppress("UNUSED_PARAMETER") exception: Exception,
        @Suppress("UNUSED_PARAMETER") context: Context,
    ) {
        sink.messageHandler.post(
            ErrorMessage("No web browser found, install or enable it."),
        )
    }
}
