/*
 * Opens a downloaded invoice in an outside viewer by sending a StartActivity event through the
 * view model's events. The event carries two parts: an intent factory that exposes the file
 * through a FileProvider content URI, and an error handler. The error handler logs the failure to
 * Timber and Crashlytics, then shows a message asking for a PDF viewer. Nothing launches here; the
 * receiver of the event builds the intent with its own context.
 */
package app.ridehistory.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import timber.log.Timber
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel
import ui.events.ScreenEvent
import ui.events.TextMessage

class OpenInvoiceCoroutine(val viewModel: RideHistoryDetailsViewModel) {
    fun open(file: File) {
        viewModel.events.send(
            ScreenEvent.StartActivity(
                OpenInvoiceIntentFactory(file),
                OpenInvoiceErrorHandler(viewModel),
            )
        )
    }

    class OpenInvoiceIntentFactory(val file: File) : (Context) -> Intent {
        override fun invoke(context: Context): Intent {
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            val uri: Uri = FileProvider.getUriForFile(context, "goon.app.provider", file)
            // The read grant lets the chosen viewer open the content URI without storage access of
            // its own.
            return Intent(Intent.ACTION_VIEW).setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    class OpenInvoiceErrorHandler(val viewModel: RideHistoryDetailsViewModel) : (Exception, Context) -> Unit {
        override fun invoke(exception: Exception, context: Context) {
            Timber.Forest.e(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
            viewModel.messages.show(TextMessage("Install a PDF viewer application."))
        }
    }
}
