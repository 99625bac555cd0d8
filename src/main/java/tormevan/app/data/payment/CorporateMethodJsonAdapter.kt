/*
 * Reads a JSON object into a CorporateMethod and writes one back, using one shared String adapter
 * for all three keys. fromJson walks the object's entries once and matches each name against
 * options by index. It holds each value in a nullable local, and only after endObject checks that
 * all three arrived before calling the constructor. toJson writes the same keys in a fixed order.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * `JsonAdapter` generado por Moshi para [CorporateMethod], serializa y deserializa los campos simples
 * (`title`, `action` e `icon`) sin utilizar reflexión.
 */
class CorporateMethodJsonAdapter(moshi: Moshi) : JsonAdapter<CorporateMethod>() {
    /**
     * The index order here is what the when branches in fromJson match on: 0 is title, 1 is action
     * and 2 is icon. Reordering this list without the branches would store values in the wrong
     * fields.
     */
    private val options = JsonReader.Options.of("title", "action", "icon")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): CorporateMethod {
        reader.beginObject()
        var title: String? = null
        var action: String? = null
        var icon: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key repeated in the input overwrites the earlier value, so the last one wins.
                // A value the adapter reads as null fails here, before any missing-property check.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to keep the reader on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CorporateMethod(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CorporateMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CorporateMethod)"
}
