/*
 * Reads and writes a Coordinates value as a JSON object with "longitude" and "latitude" numbers.
 * Parsing collects both numbers first and then fills a Coordinates built with its no-argument
 * constructor. Writing emits longitude before latitude.
 */
package tormevan.core.data.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CoordinatesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Coordinates>() {
    /**
     * Index 0 is "longitude", 1 is "latitude" and -1 is any other name, which is skipped together
     * with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("longitude", "latitude")

    /**
     * One Double adapter serves both fields.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "longitude")

    override fun fromJson(reader: JsonReader): Coordinates {
        var longitude: Double? = null
        var latitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws at once instead of leaving the field unset.
                0 ->
                    longitude = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("longitude", "longitude", reader)

                1 ->
                    latitude = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("latitude", "latitude", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties are assigned after construction; an absent field throws missingProperty, so
        // no Coordinates with an unset value is returned.
        return Coordinates().apply {
            this.longitude = longitude
                    ?: throw Util.missingProperty("longitude", "longitude", reader)
            this.latitude = latitude
                    ?: throw Util.missingProperty("latitude", "latitude", reader)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Coordinates?,
    ) {
        // Writing a null Coordinates throws; use nullSafe for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Coordinates)"
}
