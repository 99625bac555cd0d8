/*
 * Reads and writes an email support item as a JSON object. It has the same "title", "icon",
 * "iconTint" and "type" keys as the other support items, plus a nested "data" object. The nested
 * object is passed whole to its own adapter, both when reading and when writing. Fields are
 * collected in any order, unknown keys are skipped, and the item is built only after the closing
 * brace. A missing or null key, "data" included, fails the read.
 */
package tormevan.app.data.support

import app.support.SupportItemType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EmailSupportScreenItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmailSupportScreenItem>() {
    /**
     * "data" is index 4, matching the last when branch. A new key must be appended here and given
     * its own branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "iconTint",
        "type", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title")

    private val typeAdapter: JsonAdapter<SupportItemType> = moshi.adapter(
        SupportItemType::class.java,
        emptySet(), "type")

    /**
     * The nested "data" object is parsed by its own adapter, so its email rule applies
     * within this read.
     */
    private val dataAdapter: JsonAdapter<EmailTypeData> = moshi.adapter(
        EmailTypeData::class.java,
        emptySet(), "data")

    /**
     * The capacity of 44 is the length of "GeneratedJsonAdapter(EmailSupportScreenItem)": 21 + 22
     * + 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("EmailSupportScreenItem").append(')')
    }

    override fun fromJson(reader: JsonReader): EmailSupportScreenItem {
        var title: String? = null
        var icon: String? = null
        var iconTint: String? = null
        var type: SupportItemType? = null
        var data: EmailTypeData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"type":…, "title":"Mail", "x":1, …} reads "type" as branch 3, "title"
            // as branch 0, and skips "x" through -1.
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) throw Util.unexpectedNull("icon", "icon", reader)
                }
                2 -> {
                    iconTint = stringAdapter.fromJson(reader)
                    if (iconTint == null) throw Util.unexpectedNull("iconTint", "iconTint", reader)
                }
                3 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                4 -> {
                    // The whole nested object is consumed by dataAdapter, so this loop resumes at
                    // the next key of the outer object.
                    data = dataAdapter.fromJson(reader)
                    // The error names the property "data_" but the JSON key "data".
                    if (data == null) throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five values must be present by now. The first one still null throws, and no partial
        // item is returned.
        return EmailSupportScreenItem(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            iconTint = iconTint ?: throw Util.missingProperty("iconTint", "iconTint", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EmailSupportScreenItem?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("iconTint")
        stringAdapter.toJson(writer, value.iconTint)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("data")
        // The nested object is written by the same adapter that reads it, so both directions
        // follow one format.
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
