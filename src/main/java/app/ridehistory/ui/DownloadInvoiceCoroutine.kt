/*
 * Suspends while the view model's file downloader fetches the given invoice, saving it under the
 * name "Invoice.pdf".
 */
package app.ridehistory.ui

import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel

class DownloadInvoiceCoroutine(
    val viewModel: RideHistoryDetailsViewModel,
    val invoiceId: String,
) {
    suspend fun download() = viewModel.fileDownloader.download(invoiceId, "Invoice.pdf")
}
