package imaging

import android.graphics.Bitmap
import android.graphics.ImageFormat
import androidx.camera.core.ImageProxy
import java.io.File

/** Writes a picture the camera took in memory to a JPEG file. */
object ImageFileWriter {
    @JvmStatic
    fun save(image: ImageProxy, path: String) {
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
        if (image.format == ImageFormat.JPEG) {
            File(path).writeBytes(bytes)
            return
        }
        // YUV: the luminance plane, as grey pixels.
        val stride = image.planes[0].rowStride
        val pixels = IntArray(image.width * image.height) { i ->
            val y = bytes[(i / image.width) * stride + i % image.width].toInt() and 0xff
            (0xff shl 24) or (y shl 16) or (y shl 8) or y
        }
        File(path).outputStream().use {
            Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }
}
