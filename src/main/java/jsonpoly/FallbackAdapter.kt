package jsonpoly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads any value of an unlisted subtype of [factory]'s base type as [fallback], skipping it.
 * Writing is not supported: only the listed subtypes can be written.
 */
class FallbackAdapter(
    private val factory: SubtypeAdapterFactory<*>,
    private val fallback: Any?,
) : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        reader.skipValue()
        return fallback
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        throw IllegalArgumentException(
            "Expected one of ${factory.subtypes} but found $value, a ${value?.javaClass}. Register this subtype."
        )
    }
}
