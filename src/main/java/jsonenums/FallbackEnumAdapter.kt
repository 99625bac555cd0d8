package jsonenums

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads and writes the constants of [enumType] by their JSON names (the `@Json` name, else the
 * constant's name). With [useFallback] set, a string that names no constant is read as
 * [fallback]; otherwise it fails with JsonDataException.
 */
class FallbackEnumAdapter<T : Enum<T>>(
    @JvmField val enumType: Class<T>,
    @JvmField val fallback: T?,
    @JvmField val useFallback: Boolean,
) : JsonAdapter<T>() {

    private val constants: Array<T> = enumType.enumConstants

    private val nameStrings: Array<String> = Array(constants.size) { index ->
        val constantName = constants[index].name
        enumType.getField(constantName).getAnnotation(Json::class.java)?.name ?: constantName
    }

    private val options: JsonReader.Options = JsonReader.Options.of(*nameStrings)

    override fun fromJson(reader: JsonReader): T? {
        val index = reader.selectString(options)
        if (index != -1) return constants[index]
        val path = reader.path
        if (!useFallback) {
            throw JsonDataException(
                "Expected one of ${nameStrings.toList()} but was ${reader.nextString()} at path $path"
            )
        }
        if (reader.peek() != JsonReader.Token.STRING) {
            throw JsonDataException("Expected a string but was ${reader.peek()} at path $path")
        }
        reader.skipValue()
        return fallback
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.value(nameStrings[value.ordinal])
    }

    override fun toString(): String = "FallbackEnumAdapter(${enumType.name})"
}
