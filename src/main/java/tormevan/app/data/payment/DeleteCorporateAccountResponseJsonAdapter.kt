/*
 * Parses a response object down to its message string and writes that single key back out. Every
 * other key in the input is skipped and dropped, so a round trip through this adapter keeps only
 * message.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * `JsonAdapter` generado por Moshi para [DeleteCorporateAccountResponse]. Mapea únicamente el
 * campo `message`, ignorando el resto del payload.
 */
class DeleteCorporateAccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteCorporateAccountResponse>() {
    private val options = JsonReader.Options.of("message")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): DeleteCorporateAccountResponse {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // When selectName returns -1 the unrecognized name is still unread. The name
                    // and then its value, which may be a nested object or array, are skipped to
                    // reach the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no message key, such as {}, fails here with a missing-property error.
        return DeleteCorporateAccountResponse(
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteCorporateAccountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeleteCorporateAccountResponse)"
}
