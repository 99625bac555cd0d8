/*
 * Several unrelated callbacks share one source object, and each casts it to what it needs. They
 * turn on the torch for a completer, route marker clicks, wrap an event listener as a factory, log
 * a Crashlytics enqueue result, and parse a binary tensor file. In that last path, the file is
 * read into named float arrays, the keys are renamed through an alias map, and a tensor set is
 * built. Then, for each rule in the source list, the rule's file is either downloaded or handed
 * straight to a per-rule callback. A failure at any parse step leaves no rule processed.
 */
package app.core.callbacks

import android.util.Log
import com.google.android.gms.tasks.Task
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory
import org.json.JSONObject
import androidx.camera.camera2.internal.Camera2CapturePipeline
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.Continuation
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.maps.android.compose.InputHandlerNode
import com.google.maps.android.compose.MapApplier
import com.google.maps.android.compose.MarkerNode

// Loads cached binary rule data and converts to rule objects
class RuleCacheHelper(private val source: Any) :
    CallbackToFutureAdapter.Resolver<Any?>,
    r9.g_2.a_2,
    Continuation<Any?, Any?>,
    GoogleMap.OnMarkerClickListener,
    EventListener.Factory {

    /**
     * The completer goes to the camera control with the enable flag set to true, and the returned
     * string becomes the future's debug tag.
     */
    override fun attachCompleter(a: CallbackToFutureAdapter.Completer<Any?>): Any? {
        (source as Camera2CapturePipeline.TorchTask).mCameraControl.torchControl.enableTorchInternal(a, true)
        return "TorchOn"
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMarkerClick(a: Marker): Boolean {
        // The owning marker node ends the search even when its handler is null or returns false.
        // Input handlers earlier in the list can still consume the click first.
        for (node in (source as MapApplier).decorations) {
            if (node is MarkerNode && node.marker == a) {
                val check = node.onMarkerClick as ((Marker) -> Boolean?)?
                return check != null && check(a) == true
            }
            if (node !is InputHandlerNode) continue
            val listener = node.onMarkerClick as ((Marker) -> Boolean?)?
            if (listener != null && listener(a) == true) return true
        }
        // Returning false lets the map apply its default marker click behaviour.
        return false
    }

    /**
     * The factory returns the same source listener for every call.
     */
    override fun create(call: Call): EventListener =
        (source as EventListener).asFactory().create(call)

    /**
     * The result is true whenever the enqueue task succeeded, even if deleting the report file
     * fails; that failure only logs a warning.
     */
    override fun then(task: Task<Any?>): Any? {
        val result: Boolean
        if (task.isSuccessful) {
            val report = task.result as CrashlyticsReportWithSessionId
            val logger = Logger.getLogger()
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
            val file = report.reportFile
            if (file.delete()) {
                logger.d("Deleted report file: " + file.path)
            } else {
                logger.w("Crashlytics could not delete report file: " + file.path, null)
            }
            result = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
            result = false
        }
        return result
    }

    /**
     * Worked example: for JSON {"b":[2,3],"a":[4]}, which is 19 bytes, data starts at byte 23. Key
     * "a" has 4 floats in bytes 23 to 39, and key "b" has 6 floats in bytes 39 to 63, so the file
     * needs at least 63 bytes.
     */
    override fun b(b: File) {
        @Suppress("UNCHECKED_CAST")
        val rules = source as List<s9.e_2.b_2>
        val m = s9.b_2.m

        // Layout: 4-byte little-endian JSON length, JSON of tensor shapes, then float data per sorted key
        val loaded: HashMap<String, s9.a_2>? = try {
            run load@{
                val stream = FileInputStream(b)
                // The remaining byte count of a freshly opened file stream is taken as the whole
                // file size.
                val fileSize = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(fileSize)
                dataStream.readFully(bytes)
                dataStream.close()

                // The size checks run after the full read. A file too short for the length prefix
                // or for the declared JSON yields null.
                if (fileSize < 4) return@load null
                val lenBuf = ByteBuffer.wrap(bytes, 0, 4).apply { order(ByteOrder.LITTLE_ENDIAN) }
                val strLen = lenBuf.int
                if (fileSize < strLen + 4) return@load null

                val json = JSONObject(String(bytes, 4, strLen, Charsets.UTF_8))
                val keys = json.names()
                val n = keys.length()
                // Sorting makes the order of the data blocks independent of JSON key order, which
                // a JSONObject does not keep.
                val sorted = arrayOfNulls<String>(n).also { arr ->
                    for (i in 0 until n) arr[i] = keys.getString(i)
                    if (n > 1) Arrays.sort(arr)
                }
                val map = HashMap<String, s9.a_2>()
                var pos = strLen + 4
                for (name in sorted) {
                    if (name == null) continue
                    val arr = json.getJSONArray(name)
                    val dims = IntArray(arr.length()) { arr.getInt(it) }
                    // An empty shape array gives a product of 1, so it reads a single float.
                    val totalElements = dims.fold(1) { acc, d -> acc * d }
                    // The position moves forward before the check, so the check covers the end of
                    // the current block.
                    pos += totalElements * 4
                    if (pos > fileSize) return@load null
                    val vb = ByteBuffer.wrap(bytes, pos - totalElements * 4, totalElements * 4)
                        .apply { order(ByteOrder.LITTLE_ENDIAN) }
                    // The floats are copied into field c of the object built from the shape, so
                    // they no longer depend on the byte array.
                    map[name] = s9.a_2(dims).also { vb.asFloatBuffer().get(it.c, 0, totalElements) }
                }
                map
            }
        } catch (e: Exception) { null }

        // Rename keys using the alias table; a missing alias drops the whole set
        val renamed: HashMap<String, s9.a_2>? = loaded?.let { input ->
            run rename@{
                HashMap<String, s9.a_2>().also { out ->
                    for ((key, value) in input) {
                        // If two keys map to the same alias, the one iterated later overwrites the
                        // other, and HashMap iteration order is unspecified.
                        out[if (m.containsKey(key)) m[key] ?: return@rename null else key] = value
                    }
                }
            }
        }

        // Download missing rule files, otherwise load them from disk
        val tensorSet = renamed?.let { try { s9.b_2(it) } catch (e: Exception) { null } }
        // An exception while building the tensor set also gives null, and then no rule is
        // processed.
        if (tensorSet != null) {
            rules.forEach { rule ->
                val name = "${rule.a}_${rule.d}_rule"
                val cb = b0.m1_2(rule, tensorSet)
                // The same rule fields always give the same file name, so a file already on disk
                // is reused instead of downloaded again.
                val file = File(jl.r_2.b(), name)
                val url = rule.c
                // A rule with no URL gets its path passed to the callback even if the file does
                // not exist.
                if (url != null && !file.exists()) {
                    r9.g_2(url, file, cb).execute()
                } else {
                    cb.b(file)
                }
            }
        }
    }
}
