/*
 * Reads and writes a ZoneBadge as a JSON object with "id", "title" and "coordinates", the last
 * handed to the Coordinates adapter. title and coordinates are required, while id may be absent or
 * null. While parsing, a bit mask records whether id appeared. If it did, the normal constructor
 * is called; otherwise a cached reflective constructor that takes the mask is used, so ZoneBadge's
 * own default for id applies.
 */
package tormevan.core.data.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ZoneBadgeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZoneBadge>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "coordinates")

    /**
     * Nullable boxed Int adapter: a JSON null id is accepted and kept as null, unlike title and
     * coordinates.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val coordinatesAdapter: JsonAdapter<Coordinates> =
        moshi.adapter(Coordinates::class.java, emptySet(), "coordinates")

    @Volatile
    private var cachedConstructor: Constructor<ZoneBadge>? = null

    override fun fromJson(reader: JsonReader): ZoneBadge {
        var id: Int? = null
        var title: String? = null
        var coordinates: Coordinates? = null
        // All bits set means every defaultable parameter is missing; a cleared bit means that
        // value was read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Clearing bit 0 marks id as present even when its value is null: -1 and ~1
                    // gives -2.
                    id = intAdapter.fromJson(reader) as Int?
                    // $mask is inverted
                    mask = mask and 0x1.inv()
                }

                1 ->
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)

                2 ->
                    coordinates =
                        coordinatesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "coordinates",
                                "coordinates",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, i.e. id appeared, so every argument is known. If id was
        // absent the mask stays -1 and the else branch runs.
        return if (mask == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            ZoneBadge(
                id = id as Int?,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                coordinates = coordinates
                        ?: throw Util.missingProperty("coordinates", "coordinates", reader),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ZoneBadge> =
                this.cachedConstructor
                    ?: ZoneBadge::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                        Coordinates::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.cachedConstructor = it }
            // Arguments are id, title and coordinates, then the mask, whose set bit 0 makes the
            // constructor substitute the default id, then null for the marker parameter. The
            // required fields are checked here too.
            localConstructor.newInstance(
                id,
                title ?: throw Util.missingProperty("title", "title", reader),
                coordinates
                        ?: throw Util.missingProperty(
                            "coordinates",
                            "coordinates",
                            reader,
                        ),
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ZoneBadge?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ZoneBadge)"
}
