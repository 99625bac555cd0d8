/*
 * Converts RateRideArgs to and from a JSON object with the keys totalPaid, paymentInfo, rideId and
 * controlFlow. fromJson reads each known key into a local variable and skips any other key. It
 * builds the object only after the closing brace, and throws if rideId or controlFlow is absent or
 * null. toJson writes the four keys in a fixed order through the same three delegate adapters that
 * reading uses.
 */
package tormevan.app.ui.screens.rateride

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class RateRideArgsJsonAdapter(moshi: Moshi) : JsonAdapter<RateRideArgs>() {

    /**
     * selectName returns a key's index in this list, so this order fixes the when branches 0 to 3.
     * Any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalPaid", "paymentInfo", "rideId", "controlFlow")
    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "totalPaid"
    )
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "rideId"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "controlFlow"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RateRideArgs {
        reader.beginObject()
        var totalPaid: String? = null
        var paymentInfo: String? = null
        var rideId: Int? = null
        var controlFlow: String? = null
        // If a key appears twice, the later value overwrites the earlier one, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totalPaid = stringAdapter.fromJson(reader)
                1 -> paymentInfo = stringAdapter.fromJson(reader)
                2 -> {
                    // An explicit JSON null for rideId fails here at once, with a different error
                    // than an absent key gets below.
                    rideId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideId", "rideId", reader)
                }
                3 -> {
                    // controlFlow gets the same treatment: a null value throws immediately.
                    controlFlow = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
                }
                -1 -> {
                    // An unknown key is dropped together with its entire value, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // totalPaid and paymentInfo may stay null. For example, {"rideId":7,"controlFlow":"x"}
        // yields both as null.
        return RateRideArgs(
            totalPaid = totalPaid,
            paymentInfo = paymentInfo,
            rideId = rideId ?: throw Util.missingProperty("rideId", "rideId", reader),
            controlFlow = controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RateRideArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalPaid")
        stringAdapter.toJson(writer, value_.totalPaid)
        writer.name("paymentInfo")
        stringAdapter.toJson(writer, value_.paymentInfo)
        writer.name("rideId")
        intAdapter.toJson(writer, value_.rideId)
        writer.name("controlFlow")
        nullableStringAdapter.toJson(writer, value_.controlFlow)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RateRideArgs)"
}
