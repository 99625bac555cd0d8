/*
 * Maps DeleteCorporateAccountBody to and from a JSON object whose only key is
 * corporate_account_id, read and written as a primitive int. The Kotlin name corporateAccountId
 * appears only in error messages, while the JSON name drives both matching and output.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * `JsonAdapter` generado por Moshi para [DeleteCorporateAccountBody]. Serializa el campo
 * `corporateAccountId` al campo JSON `corporate_account_id`.
 */
class DeleteCorporateAccountBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteCorporateAccountBody>() {
    private val options = JsonReader.Options.of("corporate_account_id")

    /**
     * javaPrimitiveType gives int rather than Integer, and the non-null assertion holds because
     * Int always has a primitive Java type.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "corporateAccountId")

    override fun fromJson(reader: JsonReader): DeleteCorporateAccountBody {
        reader.beginObject()
        // This local is nullable so that an absent key can be told apart from any int value,
        // including 0, when the body is built after endObject.
        var corporateAccountId: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> corporateAccountId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("corporateAccountId", "corporate_account_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeleteCorporateAccountBody(
            corporateAccountId = corporateAccountId
                ?: throw Util.missingProperty("corporateAccountId", "corporate_account_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteCorporateAccountBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("corporate_account_id")
        // For example, a body with corporateAccountId 42 is written as
        // {"corporate_account_id":42}.
        intAdapter.toJson(writer, value.corporateAccountId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeleteCorporateAccountBody)"
}
