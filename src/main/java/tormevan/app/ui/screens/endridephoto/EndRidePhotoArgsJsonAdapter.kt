/*
 * Reads and writes EndRidePhotoArgs as a JSON object with the keys controlFlow, vehicleId and
 * endRidePhotoTexts. Each value is delegated to an adapter obtained from the given Moshi instance.
 * fromJson gathers fields in any order into nullable locals, skips unknown keys, and builds the
 * object only after the closing brace. It throws when a field is an explicit null or is absent.
 * toJson writes the three keys in fixed order and rejects a null value.
 */
package tormevan.app.ui.screens.endridephoto

import payments.ErrorMapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

internal class EndRidePhotoArgsJsonAdapter(moshi: Moshi) : JsonAdapter<EndRidePhotoArgs>() {
    /**
     * selectName returns a key's index in this list (0, 1 or 2), or -1 for any other name; the
     * when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("controlFlow", "vehicleId", "endRidePhotoTexts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "controlFlow")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "vehicleId")

    /**
     * The nested List<List<String>> type is built with Types.newParameterizedType so Moshi sees
     * the element types.
     */
    private val listAdapter: JsonAdapter<List<List<String>>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "endRidePhotoTexts")

    override fun fromJson(reader: JsonReader): EndRidePhotoArgs {
        var controlFlow: String? = null
        var vehicleId: Int? = null
        var endRidePhotoTexts: List<List<String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"vehicleId":7,"extra":1,"controlFlow":"x"} reads vehicleId and controlFlow
            // and skips extra. It then fails with missingProperty because endRidePhotoTexts never
            // appeared. A repeated key keeps its last value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here at once, while a key that never appears is
                // caught only when the object is built below.
                0 -> controlFlow = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
                1 -> vehicleId = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                2 -> endRidePhotoTexts = this.listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endRidePhotoTexts", "endRidePhotoTexts", reader)
            }
        }
        reader.endObject()
        return EndRidePhotoArgs(
            controlFlow = controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
            vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            endRidePhotoTexts = endRidePhotoTexts ?: throw Util.missingProperty("endRidePhotoTexts",
                    "endRidePhotoTexts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EndRidePhotoArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                    )
        }
        writer.beginObject()
        writer.name("controlFlow")
        this.stringAdapter.toJson(writer, value.controlFlow)
        writer.name("vehicleId")
        this.intAdapter.toJson(writer, (value.vehicleId))
        writer.name("endRidePhotoTexts")
        this.listAdapter.toJson(writer, value.endRidePhotoTexts)
        writer.endObject()
    }

    override fun toString(): String {
        return ErrorMapper.concatWithCapacity(38, "GeneratedJsonAdapter(EndRidePhotoArgs)")
    }
}
