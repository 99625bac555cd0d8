/*
 * Converts a TaxiDriverInfoArgs to and from a JSON object holding rideId and driverName, each read
 * through its own adapter taken from the given Moshi. Reading loops over the names in any order,
 * stores each known value and skips unknown ones. Once the object closes, both values must be
 * present and non-null, or an error naming the field is thrown. Writing emits rideId first, then
 * driverName.
 */
package tormevan.app.ui.screens.taxidriverinfo


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TaxiDriverInfoArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaxiDriverInfoArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rideId", "driverName")

    private val rideIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "rideId")

    private val driverNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "driverName")

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(TaxiDriverInfoArgs)").toString()

    override fun fromJson(reader: JsonReader): TaxiDriverInfoArgs {
        var rideId: Int? = null
        var driverName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the Options order: 0 is rideId, 1 is driverName and -1 is anything
            // else; a repeated name keeps its last value.
            when (reader.selectName(options)) {
                0 -> rideId = rideIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rideId", "rideId", reader)
                1 -> driverName = driverNameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("driverName", "driverName", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // rideId is checked before driverName, so an empty object reports rideId as the missing
        // field.
        if (rideId == null) {
            throw Util.missingProperty("rideId", "rideId", reader)
        }
        if (driverName == null) {
            throw Util.missingProperty("driverName", "driverName", reader)
        }
        return TaxiDriverInfoArgs(
            rideId = rideId,
            driverName = driverName
        )
    }

    override fun toJson(writer: JsonWriter, value: TaxiDriverInfoArgs?) {
        // The adapter itself rejects null; a caller that needs to write null must wrap the adapter
        // with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rideId")
        rideIdAdapter.toJson(writer, value.rideId)
        writer.name("driverName")
        driverNameAdapter.toJson(writer, value.driverName)
        writer.endObject()
    }
}
