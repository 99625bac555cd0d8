/*
 * Converts MandatoryUpdateDialogArgs to and from a JSON object whose one field is the string
 * requiredVersion. fromJson walks the object's names, keeps that field and skips every other name,
 * then throws if the field never appeared. toJson writes that single field and refuses a null
 * value.
 */
package tormevan.core.ui.screens.mandatoryupdate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MandatoryUpdateDialogArgsJsonAdapter(moshi: Moshi) : JsonAdapter<MandatoryUpdateDialogArgs>() {
    /**
     * selectName returns 0 for requiredVersion and -1 for any other name, and the else branch
     * skips the other names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requiredVersion")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requiredVersion")

    override fun fromJson(reader: JsonReader): MandatoryUpdateDialogArgs {
        var requiredVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws at once. If the name appears twice, the later value
                // wins, so {"requiredVersion":"a","requiredVersion":"b"} yields "b".
                0 -> requiredVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requiredVersion", "requiredVersion", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the field, such as {}, reaches missingProperty and throws, so fromJson
        // never returns args with no version.
        return MandatoryUpdateDialogArgs(
            requiredVersion ?: throw Util.missingProperty("requiredVersion", "requiredVersion", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MandatoryUpdateDialogArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requiredVersion")
        stringAdapter.toJson(writer, value.requiredVersion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MandatoryUpdateDialogArgs)"
}
