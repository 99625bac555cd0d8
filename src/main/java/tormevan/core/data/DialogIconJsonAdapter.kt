/*
 * Maps a JSON object's emoji string to an EmojiDialogIcon and back, using a String adapter fetched
 * from the given Moshi.
 */
package tormevan.core.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Reads and writes a [DialogIcon] as {"emoji": "..."}, its one kind so far. */
class DialogIconJsonAdapter(moshi: Moshi) : JsonAdapter<DialogIcon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("emoji")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "emoji")

    override fun fromJson(reader: JsonReader): DialogIcon {
        var emoji: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for emoji throws here; any name other than emoji is skipped below.
                0 -> emoji = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emoji", "emoji", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any object with an emoji string becomes an EmojiDialogIcon: {"emoji":"x","type":"y"}
        // reads as emoji x, with type ignored. Without emoji, this throws missingProperty.
        return DialogIcon.EmojiDialogIcon(emoji ?: throw Util.missingProperty("emoji", "emoji", reader))
    }

    override fun toJson(writer: JsonWriter, value: DialogIcon?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each subclass of the sealed class writes its own fields in its own branch, between the
        // shared beginObject and endObject.
        when (value) {
            is DialogIcon.EmojiDialogIcon -> {
                writer.name("emoji")
                stringAdapter.toJson(writer, value.emoji)
            }
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DialogIcon)"
}
