/*
 * Converts DialogArgs to and from a JSON object in which every field is optional and nullable. The
 * six string fields share one adapter, and the icon goes through whatever adapter the given Moshi
 * supplies for DialogIcon, so how the icon is handled depends on how that Moshi was built. Reading
 * accepts unknown names, absent names and nulls alike. Writing emits all seven names in a fixed
 * order.
 */
package tormevan.core.ui.screens.apierror

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import tormevan.core.data.DialogIcon

class DialogArgsJsonAdapter(moshi: Moshi) : JsonAdapter<DialogArgs>() {

    /** The index order matches the branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message", "title", "icon", "primaryButton", "secondaryButton", "positiveButtonText", "callback",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * Resolved once, when this adapter is constructed, from the Moshi passed in.
     */
    private val nullableDialogIconAdapter: JsonAdapter<DialogIcon?> = moshi.adapter(DialogIcon::class.java, emptySet(), "icon")

    override fun fromJson(reader: JsonReader): DialogArgs {
        var message: String? = null
        var title: String? = null
        var icon: DialogIcon? = null
        var primaryButton: String? = null
        var secondaryButton: String? = null
        var positiveButtonText: String? = null
        var callback: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null and an absent name both leave the field null, so after reading the
                // two cannot be told apart.
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> icon = nullableDialogIconAdapter.fromJson(reader)
                3 -> primaryButton = nullableStringAdapter.fromJson(reader)
                4 -> secondaryButton = nullableStringAdapter.fromJson(reader)
                5 -> positiveButtonText = nullableStringAdapter.fromJson(reader)
                6 -> callback = nullableStringAdapter.fromJson(reader)
                else -> {
                    // Unknown names and their values are skipped: {"title":"t","extra":1} gives a
                    // DialogArgs with title t and every other field null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is optional, and an absent one is null, as its default.
        return DialogArgs(message, title, icon, primaryButton, secondaryButton, positiveButtonText, callback)
    }

    override fun toJson(writer: JsonWriter, value: DialogArgs?) {
        // Writing a null DialogArgs throws.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written in the order of options; whether null fields keep their
        // names follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("icon")
        nullableDialogIconAdapter.toJson(writer, value.icon)
        writer.name("primaryButton")
        nullableStringAdapter.toJson(writer, value.primaryButton)
        writer.name("secondaryButton")
        nullableStringAdapter.toJson(writer, value.secondaryButton)
        writer.name("positiveButtonText")
        nullableStringAdapter.toJson(writer, value.positiveButtonText)
        writer.name("callback")
        nullableStringAdapter.toJson(writer, value.callback)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DialogArgs)"
}
