/*
 * Converts ReservationArgs to and from a JSON object in which "vehicleId" is required, while
 * "vehicleName" and "reservationMinutes" may be null or absent. fromJson reads keys in any order
 * into nullable locals and checks only vehicleId before it builds the result. toJson always writes
 * all three names, including the optional ones.
 */
package tormevan.app.ui.screens.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ReservationArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReservationArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vehicleId",
        "vehicleName",
        "reservationMinutes",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "vehicleId",
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "vehicleName",
    )

    /**
     * javaObjectType requests the boxed Integer adapter, which is separate from intAdapter. This
     * field is typed Int?, while vehicleId is a non-null Int.
     */
    private val intAdapter2: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "reservationMinutes",
    )

    override fun fromJson(reader: JsonReader): ReservationArgs {
        var vehicleId: Int? = null
        var vehicleName: String? = null
        var reservationMinutes: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vehicleId = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("vehicleId", "vehicleId", reader)

                // Neither optional field has a null check, so whatever its adapter returns, null
                // included, is stored. For {"vehicleId":7} both stay null and the result is built
                // with vehicleId 7 and two nulls.
                1 -> vehicleName = stringAdapter.fromJson(reader)
                2 -> reservationMinutes = intAdapter2.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only vehicleId can fail here. An absent key throws missingProperty, while an explicit
        // null has already thrown in the loop.
        return ReservationArgs(
            vehicleId = vehicleId ?: throw missingProperty("vehicleId", "vehicleId", reader),
            reservationMinutes = reservationMinutes,
            vehicleName = vehicleName,
        )
    }

    override fun toJson(writer: JsonWriter, value: ReservationArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicleId")
        intAdapter.toJson(writer, value.vehicleId)
        writer.name("vehicleName")
        stringAdapter.toJson(writer, value.vehicleName)
        writer.name("reservationMinutes")
        intAdapter2.toJson(writer, value.reservationMinutes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReservationArgs)"
}
