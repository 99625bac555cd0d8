/*
 * Reads and writes a call support item as a JSON object with the keys "title", "icon", "iconTint"
 * and "type". Reading fills one local per key, skips unknown keys and builds the item only once
 * the object is closed. Writing emits the same four keys in that order. One string adapter serves
 * all three text fields, and a second adapter handles the item type.
 */
package tormevan.app.data.support

import app.support.SupportItemType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CallSupportScreenItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallSupportScreenItem>() {
    /**
     * A name's position here is the index that selectName returns, so the when branches 0 to 3
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "iconTint",
        "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title")

    private val typeAdapter: JsonAdapter<SupportItemType> = moshi.adapter(
        SupportItemType::class.java,
        emptySet(), "type")

    /**
     * The capacity of 43 is the length of "GeneratedJsonAdapter(CallSupportScreenItem)": 21 + 21 +
     * 1 characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CallSupportScreenItem").append(')')
    }

    override fun fromJson(reader: JsonReader): CallSupportScreenItem {
        var title: String? = null
        var icon: String? = null
        var iconTint: String? = null
        var type: SupportItemType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins. An unlisted key such as "extra" gives
            // -1, and its name and value are skipped.
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a known key fails right away, before the rest of
                    // the object is read.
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
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is only detected here, after endObject, and the error names
        // the missing property.
        return CallSupportScreenItem(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            iconTint = iconTint ?: throw Util.missingProperty("iconTint", "iconTint", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CallSupportScreenItem?) {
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
        writer.endObject()
    }
}
