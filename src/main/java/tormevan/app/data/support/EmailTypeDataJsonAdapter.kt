/*
 * Converts EmailTypeData to and from a JSON object with a single "email" key. Reading walks the
 * object's keys and keeps the last "email" string seen. Any other key is skipped together with its
 * value. The model is built only after the object closes, and a null or absent email fails
 * instead. Writing emits that one key through the String adapter taken from the Moshi instance.
 */
package tormevan.app.data.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EmailTypeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmailTypeData>() {
    /**
     * Fixed name table: selectName returns 0 for "email" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "email")

    /**
     * Capacity 35 is the exact length: a 21-character prefix, the 13-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("EmailTypeData").append(')')
    }

    override fun fromJson(reader: JsonReader): EmailTypeData {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) throw Util.unexpectedNull("email", "email", reader)
                }
                -1 -> {
                    // Unknown keys are consumed with their values, so extra fields in the input do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EmailTypeData(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EmailTypeData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
