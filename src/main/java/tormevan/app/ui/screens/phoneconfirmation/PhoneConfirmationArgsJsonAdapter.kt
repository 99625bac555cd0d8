/*
 * Reads and writes PhoneConfirmationArgs as a flat JSON object with five named fields. fromJson
 * fills one local per field as names arrive in any order, then builds the object, throwing for the
 * first field still unset. toJson writes the same five names in a fixed order, so its output reads
 * back here.
 */
package tormevan.app.ui.screens.phoneconfirmation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneConfirmationArgsJsonAdapter(
    @Suppress("UNUSED_PARAMETER") moshi: Moshi,
) : JsonAdapter<PhoneConfirmationArgs>() {
    /**
     * fromJson switches on indices 0 to 4 of this list, so the order here must match its branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "subtitle", "publicToken", "serverWaitTime", "isUserLoggedIn")

    /** Every property is required; unknown names are skipped. */
    override fun fromJson(reader: JsonReader): PhoneConfirmationArgs {
        var title: String? = null
        var subtitle: String? = null
        var publicToken: String? = null
        var serverWaitTime: Long? = null
        var isUserLoggedIn: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name given twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> title = reader.nextString()
                1 -> subtitle = reader.nextString()
                2 -> publicToken = reader.nextString()
                3 -> serverWaitTime = reader.nextLong()
                4 -> isUserLoggedIn = reader.nextBoolean()
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PhoneConfirmationArgs(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            publicToken = publicToken ?: throw Util.missingProperty("publicToken", "publicToken", reader),
            serverWaitTime = serverWaitTime ?: throw Util.missingProperty("serverWaitTime", "serverWaitTime", reader),
            isUserLoggedIn = isUserLoggedIn ?: throw Util.missingProperty("isUserLoggedIn", "isUserLoggedIn", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PhoneConfirmationArgs?) {
        // A null value throws rather than writing JSON null.
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("title").value(value.title)
        writer.name("subtitle").value(value.subtitle)
        writer.name("publicToken").value(value.publicToken)
        writer.name("serverWaitTime").value(value.serverWaitTime)
        writer.name("isUserLoggedIn").value(value.isUserLoggedIn)
        writer.endObject()
    }
}
