/*
 * Converts between a two-key JSON object and CorporatePaymentMethod, with id and title both
 * required non-null strings read through one shared String adapter. fromJson collects values in
 * locals while scanning and builds the object after endObject, so keys may appear in any order.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * `JsonAdapter` generado por Moshi para [CorporatePaymentMethod]. Mapea
 * los campos `id` y `title`.
 */
class CorporatePaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<CorporatePaymentMethod>() {
    private val options = JsonReader.Options.of("id", "title")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CorporatePaymentMethod {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown keys fall to the -1 branch. A missing id or title throws only after the
                // whole object is consumed, while a null value for either throws at once on its
                // branch.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CorporatePaymentMethod(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CorporatePaymentMethod?) {
        // Writing null is rejected, so callers holding a nullable value need the nullSafe wrapper
        // that the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CorporatePaymentMethod)"
}
