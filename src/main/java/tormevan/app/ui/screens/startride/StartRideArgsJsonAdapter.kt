/*
 * Reads and writes StartRideArgs with the streaming JsonReader and JsonWriter. A fixed list of
 * names lets each key be matched by its index. Unknown keys are skipped, the required fields throw
 * when they are missing or null, and addonIds falls back to an empty list when it is absent.
 */
package tormevan.app.ui.screens.startride

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** The JSON of [StartRideArgs], as Moshi's code generator writes it. */
class StartRideArgsJsonAdapter(moshi: Moshi) : JsonAdapter<StartRideArgs>() {
    /**
     * selectName returns the position in this list, so the order here must match the branches 0 to
     * 4 below.
     */
    private val options = JsonReader.Options.of("controlFlow", "vehicleId", "title", "code", "addonIds")
    private val stringAdapter = moshi.adapter(String::class.java)
    /**
     * The primitive adapter never reads a JSON null as a value, which is why vehicleId's null
     * check throws.
     */
    private val intAdapter = moshi.adapter(Int::class.javaPrimitiveType!!)
    /**
     * The list is typed with boxed Integer, the type Moshi resolves for List<Int>.
     */
    private val listAdapter = moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))

    override fun fromJson(reader: JsonReader): StartRideArgs {
        var controlFlow: String? = null
        var vehicleId: Int? = null
        var title: String? = null
        var code: String? = null
        var addonIds: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for controlFlow throws at once, while a missing key throws
                // later, at construction.
                0 -> controlFlow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
                1 -> vehicleId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                // title and code accept null and stay null when the key is absent.
                2 -> title = stringAdapter.fromJson(reader)
                3 -> code = stringAdapter.fromJson(reader)
                // An explicit null throws, but a missing key falls back to emptyList below.
                4 -> addonIds = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addonIds", "addonIds", reader)
                else -> {
                    // Unknown names and their values are both skipped, whatever their shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"controlFlow":"SHARING","vehicleId":5} gives StartRideArgs("SHARING", 5, null, null,
        // []); without vehicleId, missingProperty throws here.
        return StartRideArgs(
            controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
            vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            title,
            code,
            addonIds ?: emptyList(),
        )
    }

    override fun toJson(writer: JsonWriter, value: StartRideArgs?) {
        // A null value is refused here; the nullSafe wrapper is what turns it into a JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("controlFlow")
        stringAdapter.toJson(writer, value.controlFlow)
        writer.name("vehicleId")
        intAdapter.toJson(writer, value.vehicleId)
        writer.name("title")
        // title and code go through the string adapter even when they are null.
        stringAdapter.toJson(writer, value.title)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("addonIds")
        listAdapter.toJson(writer, value.addonIds)
        writer.endObject()
    }
}
