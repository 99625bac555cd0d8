package tormevan.app.data.ridehistory

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads invoices into the cache's "invoices" folder, which the app's FileProvider
 * ("goon.app.provider") shares with a viewer.
 */
class FileDownloader(private val context: Context, private val api: RideHistoryApi) {

    /** The invoice [invoiceId] saved as [fileName]; a file of that name is replaced. */
    suspend fun download(invoiceId: String, fileName: String): File {
        val body = api.invoice(invoiceId)
        return withContext(Dispatchers.IO) {
            val file = File(context.cacheDir, "invoices/$fileName")
            file.parentFile!!.mkdirs()
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        }
    }
}
