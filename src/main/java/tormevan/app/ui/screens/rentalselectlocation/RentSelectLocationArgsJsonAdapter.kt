/*
 * Converts RentSelectLocationArgs to and from a JSON object with a required boolean
 * "pickupLocation" and a required "zones" array. Each array element goes through the adapter that
 * the Moshi instance supplies for Location. fromJson collects both values first and builds the
 * result only after the object is closed. toJson writes pickupLocation and then zones.
 */
package tormevan.app.ui.screens.rentalselectlocation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RentSelectLocationArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RentSelectLocationArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pickupLocation", "zones")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "pickupLocation"
    )

    /**
     * The parameterized type keeps Location as the element type, so each array element is read by
     * Moshi's adapter for Location and not as an untyped map.
     */
    private val listOfLocationAdapter: JsonAdapter<List<Location>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Location::class.java),
        emptySet(),
        "zones"
    )

    override fun fromJson(reader: JsonReader): RentSelectLocationArgs {
        var pickupLocation: Boolean? = null
        var zones: List<Location>? = null

        reader.beginObject()
        // Unknown keys are skipped and a duplicate key keeps the last value. An explicit null for
        // either field throws at once through unexpectedNull.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pickupLocation = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("pickupLocation", "pickupLocation", reader)

                1 -> zones = listOfLocationAdapter.fromJson(reader)
                    ?: throw unexpectedNull("zones", "zones", reader)

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()



        // A key that never appeared leaves its local null and throws missingProperty here. An
        // empty zones array is accepted.
        return RentSelectLocationArgs(
            pickupLocation = pickupLocation
                ?: throw missingProperty("pickupLocation", "pickupLocation", reader),
            zones = zones ?: throw missingProperty("zones", "zones", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RentSelectLocationArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pickupLocation")
        booleanAdapter.toJson(writer, value.pickupLocation)
        writer.name("zones")
        listOfLocationAdapter.toJson(writer, value.zones)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RentSelectLocationArgs)"
}
