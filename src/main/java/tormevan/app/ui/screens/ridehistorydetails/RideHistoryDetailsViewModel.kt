/*
 * Shows one past ride and opens its invoice. The ride id is decoded from the route argument, and
 * the details are fetched once when the ViewModel is created. A tap on the invoice downloads the
 * file and then opens it. When the fetch, the download or the open fails, the exception's message
 * is shown as a screen message.
 */
package tormevan.app.ui.screens.ridehistorydetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ridehistory.ui.DownloadInvoiceCoroutine
import app.ridehistory.ui.OpenInvoiceCoroutine
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import navigation.Navigator
import tormevan.app.data.ridehistory.FileDownloader
import tormevan.app.data.ridehistory.RideHistoryApi
import tormevan.app.data.ridehistory.RideHistoryDetails
import translation.TranslationRepository
import ui.events.Messages
import ui.events.ScreenEvents
import ui.events.TextMessage

/** One past ride: its route and its invoice, downloaded and opened in a PDF viewer. */
class RideHistoryDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val api: RideHistoryApi,
    val fileDownloader: FileDownloader,
    val translationRepository: TranslationRepository,
    val navigator: Navigator,
) : ViewModel() {

    /**
     * Decoded eagerly, so a missing argument throws before init runs.
     */
    val args: RideHistoryDetailsArgs = Moshi.Builder().build().adapter(RideHistoryDetailsArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder")!!, "utf-8"))!!

    /**
     * Stays null until the fetch succeeds, and stays null for good if the fetch fails.
     */
    val details = MutableStateFlow<RideHistoryDetails?>(null)
    val events = ScreenEvents()
    val messages = Messages()

    /**
     * Runs once for each ViewModel, so the details are not fetched again on recomposition or
     * rotation.
     */
    init {
        viewModelScope.launch {
            try {
                details.value = api.details(args.rideId)
            } catch (e: Exception) {
                // An exception with no message shows an empty text.
                messages.show(TextMessage(e.message.orEmpty()))
            }
        }
    }

    fun onInvoiceClick(invoiceId: String) {
        viewModelScope.launch {
            try {
                // The download must finish before the open starts, since the open is handed the
                // download's result.
                OpenInvoiceCoroutine(this@RideHistoryDetailsViewModel).open(DownloadInvoiceCoroutine(this@RideHistoryDetailsViewModel, invoiceId).download())
            } catch (e: Exception) {
                messages.show(TextMessage(e.message.orEmpty()))
            }
        }
    }

    /**
     * Pops this screen, route included, off the back stack.
     */
    fun onBack() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        const val ROUTE = "rideHistoryDetailsRoute/{argumentPlaceholder}"
    }
}
