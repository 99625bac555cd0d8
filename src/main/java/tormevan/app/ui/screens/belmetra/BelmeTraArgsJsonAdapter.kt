/*
 * Reads and writes BelmeTraArgs as a JSON object with the single string member descriptionKey.
 * Unknown members are skipped, and a null or missing descriptionKey makes fromJson throw, so a
 * built BelmeTraArgs always holds a key. Moshi locates this class by name for the @JsonClass type.
 */
package tormevan.app.ui.screens.belmetra

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BelmeTraArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BelmeTraArgs>() {
    /**
     * Prepared once so selectName matches the name without building strings; it returns 0 for
     * descriptionKey and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("descriptionKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "descriptionKey")

    override fun fromJson(reader: JsonReader): BelmeTraArgs {
        var descriptionKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"x":1,"descriptionKey":"k"}, x gives -1 and is skipped with its value, and
            // descriptionKey gives 0 and reads "k"; if the key repeats, the last value wins.
            when (reader.selectName(options)) {
                0 -> descriptionKey = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("descriptionKey", "descriptionKey", reader)

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing descriptionKey makes this throw rather than build args with no key.
        return BelmeTraArgs(descriptionKey ?: throw missingProperty("descriptionKey", "descriptionKey", reader))
    }

    override fun toJson(writer: JsonWriter, value: BelmeTraArgs?) {
        // This adapter writes only non-null values; a nullable value needs the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("descriptionKey")
        stringAdapter.toJson(writer, value.descriptionKey)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BelmeTraArgs)"
}
