/*
 * Converts a TaxiWhereToGoArgs to and from a JSON object with a single maxExtraWaypoints field,
 * read and written through an Int adapter from the given Moshi. Reading skips unknown names with
 * their values, keeps the last maxExtraWaypoints it sees, and throws if that field is absent or
 * null. Writing emits just that field.
 */
package tormevan.app.ui.screens.taxiwheretogo


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TaxiWhereToGoArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaxiWhereToGoArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("maxExtraWaypoints")

    private val maxExtraWaypointsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "maxExtraWaypoints")

    override fun toString(): String = StringBuilder(39).append("GeneratedJsonAdapter(TaxiWhereToGoArgs)").toString()

    override fun fromJson(reader: JsonReader): TaxiWhereToGoArgs {
        var maxExtraWaypoints: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key is skipped whole, so {"x":1,"maxExtraWaypoints":2} yields 2.
            when (reader.selectName(options)) {
                0 -> maxExtraWaypoints = maxExtraWaypointsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxExtraWaypoints", "maxExtraWaypoints", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so a missing field is reported once the whole object has
        // been read.
        if (maxExtraWaypoints == null) {
            throw Util.missingProperty("maxExtraWaypoints", "maxExtraWaypoints", reader)
        }
        return TaxiWhereToGoArgs(
            maxExtraWaypoints = maxExtraWaypoints
        )
    }

    override fun toJson(writer: JsonWriter, value: TaxiWhereToGoArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxExtraWaypoints")
        maxExtraWaypointsAdapter.toJson(writer, value.maxExtraWaypoints)
        writer.endObject()
    }
}
