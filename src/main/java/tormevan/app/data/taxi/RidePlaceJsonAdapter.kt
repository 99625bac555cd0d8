/*
 * Reads and writes RidePlace as a JSON object with a required "title" string and a required
 * "coordinates" object, and the Coordinates adapter from moshi decodes the latter. Both properties
 * are mandatory, so there is no bit mask or defaults constructor. Reading collects the two values
 * and builds RidePlace only if both were found.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import tormevan.app.data.map.Coordinates

class RidePlaceJsonAdapter(moshi: Moshi) : JsonAdapter<RidePlace>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "coordinates")

    private val titleAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val coordinatesAdapter: JsonAdapter<Coordinates> =
        moshi.adapter(Coordinates::class.java, emptySet(), "coordinates")

    override fun fromJson(reader: JsonReader): RidePlace {
        var title: String? = null
        var coordinates: Coordinates? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    // A key that is present with a JSON null fails at once, and the error names
                    // both the property and the JSON key.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    coordinates = coordinatesAdapter.fromJson(reader)
                    if (coordinates == null) {
                        throw Util.unexpectedNull("coordinates", "coordinates", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is skipped together with its whole value, so extra fields in
                    // the input do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after the object is closed. A repeated key keeps the last
        // value read.
        return RidePlace(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            coordinates = coordinates
                ?: throw Util.missingProperty("coordinates", "coordinates", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RidePlace?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)

        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)

        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("RidePlace").append(')')
    }
}
