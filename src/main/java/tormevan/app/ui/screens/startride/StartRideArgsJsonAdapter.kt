package tormevan.app.ui.screens.startride

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty

class StartRideArgsJsonAdapter(moshi: Moshi) : JsonAdapter<StartRideArgs>() {
    private val options = JsonReader.Options.of("controlFlow", "vehicleId", "title", "startLocation", "seatNumbers")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vehicleId")
    private val listAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "seatNumbers")

    override fun fromJson(reader: JsonReader): StartRideArgs {
        val values = arrayOfNulls<Any>(5)
        reader.beginObject()
        while (reader.hasNext()) {
            when (val index = reader.selectName(options)) {
                0, 2, 3 -> values[index] = stringAdapter.fromJson(reader)
                1 -> values[1] = intAdapter.fromJson(reader)
                4 -> values[4] = listAdapter.fromJson(reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return StartRideArgs(
            values[0] as String? ?: throw missingProperty("controlFlow", "controlFlow", reader),
            values[1] as Int? ?: throw missingProperty("vehicleId", "vehicleId", reader),
            values[2] as String?, values[3] as String?, values[4] as List<Int>?,
        )
    }

    override fun toJson(writer: JsonWriter, value: StartRideArgs?) {
        value!!
        writer.beginObject()
        writer.name("controlFlow"); stringAdapter.toJson(writer, value.controlFlow)
        writer.name("vehicleId"); intAdapter.toJson(writer, value.vehicleId)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("startLocation"); stringAdapter.toJson(writer, value.startLocation)
        writer.name("seatNumbers"); listAdapter.toJson(writer, value.seatNumbers)
        writer.endObject()
    }
}
