/*
 * Reads and writes CalendarArgs as a JSON object with startDate and endDate strings. Both fields
 * go through one String adapter from the given Moshi. Unknown names are skipped, and the two
 * fields may come in either order.
 */
package tormevan.app.ui.screens.rentalcalendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty

class CalendarArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarArgs>() {
    private val options = JsonReader.Options.of("startDate", "endDate")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "startDate")

    override fun fromJson(reader: JsonReader): CalendarArgs {
        var start: String? = null
        var end: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start = stringAdapter.fromJson(reader)
                1 -> end = stringAdapter.fromJson(reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Either field left unset, including one read as null, throws here; an empty string is
        // kept as it is.
        return CalendarArgs(start ?: throw missingProperty("startDate", "startDate", reader),
            end ?: throw missingProperty("endDate", "endDate", reader))
    }

    override fun toJson(writer: JsonWriter, value: CalendarArgs?) {
        writer.beginObject()
        writer.name("startDate"); stringAdapter.toJson(writer, value!!.startDate)
        writer.name("endDate"); stringAdapter.toJson(writer, value.endDate)
        writer.endObject()
    }
}
