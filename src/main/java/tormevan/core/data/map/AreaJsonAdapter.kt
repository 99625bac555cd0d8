/*
 * Reads and writes an Area as a JSON object with "coordinates" and "type" fields through Moshi.
 * fromJson steps through the object's names and hands each known value to a nested adapter. It
 * builds the Area only after the object is closed, so both fields are required and unknown ones
 * are skipped. toJson writes the two fields in a fixed order.
 */
package tormevan.core.data.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class AreaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Area>() {
    /**
     * selectName returns the position in this list: 0 for "coordinates", 1 for "type", and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "type")

    /**
     * Builds the List<List<List<Double>>> type with boxed Double elements to match
     * Area.coordinates.
     */
    private val coordinatesAdapter: JsonAdapter<List<List<List<Double>>>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(
                    List::class.java,
                    Types.newParameterizedType(
                        List::class.java,
                        Double::class.javaObjectType,
                    ),
                ),
            ),
            emptySet(),
            "coordinates",
        )

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): Area {
        var coordinates: List<List<List<Double>>>? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here; a repeated key just overwrites the earlier
                // value.
                0 ->
                    coordinates =
                        coordinatesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "coordinates",
                                "coordinates",
                                reader,
                            )

                1 ->
                    type = typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only now, so a missing field throws after the whole object has been
        // read.
        return Area(
            coordinates = coordinates
                    ?: throw Util.missingProperty("coordinates", "coordinates", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Area?,
    ) {
        // Null values are rejected; callers writing nullable Areas need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Area)"
}
