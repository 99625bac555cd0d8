package scanner

import android.net.Uri
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Reads QR codes from the camera's frames (their luminance plane) with zxing and hands the first one
 * found to [onResult]: the vehicle number when [vehicleLinks] is set and the code is a vehicle link
 * (its `vehicle_nr` or `scooter` parameter, as the app's links carry), else null, then the code's
 * text. [isFlashOn] is the torch as the screen shows it.
 */
class ScanCodeQRAnalyzer(
    private val isFlashOn: () -> Boolean,
    private val onResult: (String?, String) -> Unit,
    private val vehicleLinks: Boolean,
) : ImageAnalysis.Analyzer {
    private val reader = QRCodeReader()
    private val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE), DecodeHintType.TRY_HARDER to true)

    override fun analyze(image: ImageProxy) {
        val text = image.use { decode(it) } ?: return
        onResult(if (vehicleLinks) vehicleNumber(text) else null, text)
    }

    private fun decode(image: ImageProxy): String? {
        val plane = image.planes[0]
        val buffer = plane.buffer
        val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
        val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
        return try {
            reader.decode(BinaryBitmap(HybridBinarizer(source)), hints).text
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }

    private fun vehicleNumber(text: String): String? {
        val uri = Uri.parse(text)
        if (!uri.isHierarchical) return null
        return uri.getQueryParameter("vehicle_nr") ?: uri.getQueryParameter("scooter")
    }
}
