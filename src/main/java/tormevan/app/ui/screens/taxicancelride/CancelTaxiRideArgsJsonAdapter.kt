/*
 * Converts a CancelTaxiRideArgs to and from a JSON object with one rideId field, reading and
 * writing the number through an Int adapter taken from the Moshi passed in. Reading walks the
 * object's names, keeps the rideId value and skips any other name together with its value. The
 * object is built only after the whole JSON object has been read, and writing emits just the one
 * field.
 */
package tormevan.app.ui.screens.taxicancelride


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CancelTaxiRideArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancelTaxiRideArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rideId")

    private val rideIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "rideId")

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(CancelTaxiRideArgs)").toString()

    override fun fromJson(reader: JsonReader): CancelTaxiRideArgs {
        var rideId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for rideId and -1 for an unknown name; a repeated rideId
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> rideId = rideIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rideId", "rideId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so {} or {"other":1} throws a missing-property error, while
        // {"rideId":null} has already thrown in the loop.
        if (rideId == null) {
            throw Util.missingProperty("rideId", "rideId", reader)
        }
        return CancelTaxiRideArgs(
            rideId = rideId
        )
    }

    override fun toJson(writer: JsonWriter, value: CancelTaxiRideArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rideId")
        rideIdAdapter.toJson(writer, value.rideId)
        writer.endObject()
    }
}
