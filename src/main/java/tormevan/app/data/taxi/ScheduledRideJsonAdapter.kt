/*
 * Reads and writes ScheduledRide through the JSON keys "ride_id", "start_place_title",
 * "end_place_title" and "scheduled_date_info". An Int adapter from moshi handles the id, and one
 * String adapter serves the three text fields for both reading and writing. Reading stores each
 * value in a nullable local, rejects a null value as soon as it is read, and builds the ride after
 * the object closes only if all four keys were seen. Writing emits the four keys in the same
 * order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduledRideJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledRide>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ride_id",
        "start_place_title", "end_place_title", "scheduled_date_info")

    private val rideIdAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "rideId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "startPlace")

    override fun fromJson(reader: JsonReader): ScheduledRide {
        // rideId is a boxed Int? so that "not seen yet" can be told apart from every real id,
        // including 0.
        var rideId: Int? = null
        var startPlace: String? = null
        var endPlace: String? = null
        var dateInfo: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, 0 through 3, or -1 for any other
            // name.
            when (reader.selectName(options)) {
                0 -> {
                    rideId = rideIdAdapter.fromJson(reader)
                    if (rideId == null) {
                        throw Util.unexpectedNull("rideId", "ride_id", reader)
                    }
                }
                1 -> {
                    startPlace = stringAdapter.fromJson(reader)
                    if (startPlace == null) {
                        throw Util.unexpectedNull("startPlace", "start_place_title", reader)
                    }
                }
                2 -> {
                    endPlace = stringAdapter.fromJson(reader)
                    if (endPlace == null) {
                        throw Util.unexpectedNull("endPlace", "end_place_title", reader)
                    }
                }
                3 -> {
                    dateInfo = stringAdapter.fromJson(reader)
                    if (dateInfo == null) {
                        throw Util.unexpectedNull("dateInfo", "scheduled_date_info", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips nested objects and arrays, so unknown keys of any shape
                    // are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With several keys missing, the first in argument order throws. Input lacking both
        // ride_id and start_place_title therefore reports rideId.
        return ScheduledRide(
            rideId = rideId ?: throw Util.missingProperty("rideId", "ride_id", reader),
            startPlace = startPlace ?: throw Util.missingProperty("startPlace",
                "start_place_title", reader),
            endPlace = endPlace ?: throw Util.missingProperty("endPlace",
                "end_place_title", reader),
            dateInfo = dateInfo ?: throw Util.missingProperty("dateInfo",
                "scheduled_date_info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ScheduledRide?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ride_id")
        rideIdAdapter.toJson(writer, value.rideId)

        writer.name("start_place_title")
        stringAdapter.toJson(writer, value.startPlace)

        writer.name("end_place_title")
        stringAdapter.toJson(writer, value.endPlace)

        writer.name("scheduled_date_info")
        stringAdapter.toJson(writer, value.dateInfo)

        writer.endObject()
    }

    /**
     * 35 is the exact length: 21 characters for the prefix, 13 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ScheduledRide").append(')')
    }
}
