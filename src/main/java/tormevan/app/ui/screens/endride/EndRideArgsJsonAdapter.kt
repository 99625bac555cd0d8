/*
 * Reads and writes EndRideArgs as a JSON object with vehicleId (an int) and controlFlow (a
 * string), in any order. Both are required: a null value or a missing name throws, so the args
 * always carry a vehicle and a flow. Unknown members are skipped. toJson writes vehicleId first,
 * then controlFlow.
 */
package tormevan.app.ui.screens.endride

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** The JSON of [EndRideArgs], as Moshi's code generator writes it. */
class EndRideArgsJsonAdapter(moshi: Moshi) : JsonAdapter<EndRideArgs>() {
    /**
     * selectName returns 0 for vehicleId, 1 for controlFlow and -1 for any other name.
     */
    private val options = JsonReader.Options.of("vehicleId", "controlFlow")
    /**
     * Moshi's int adapter accepts only integral numbers, so 7 reads but 7.5 throws.
     */
    private val intAdapter = moshi.adapter(Int::class.javaPrimitiveType!!)
    private val stringAdapter = moshi.adapter(String::class.java)

    override fun fromJson(reader: JsonReader): EndRideArgs {
        var vehicleId: Int? = null
        var controlFlow: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"controlFlow":"SHARING","extra":true,"vehicleId":7}, the order does not matter,
            // extra is skipped, and the result is vehicleId 7 with flow SHARING.
            when (reader.selectName(options)) {
                0 -> vehicleId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                1 -> controlFlow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing member throws here, after the whole object has been read.
        return EndRideArgs(
            vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: EndRideArgs?) {
        // This adapter writes only non-null values; a nullable value needs the nullSafe() wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("vehicleId")
        intAdapter.toJson(writer, value.vehicleId)
        writer.name("controlFlow")
        stringAdapter.toJson(writer, value.controlFlow)
        writer.endObject()
    }
}
