/*
 * Converts CancelReservationArgs to and from a JSON object that holds one required long,
 * "reservationExpirationRealtime". fromJson skips every other key and builds the result only after
 * the object is closed. toJson writes that single field.
 */
package tormevan.app.ui.screens.reservationcancel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CancelReservationArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CancelReservationArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reservationExpirationRealtime")

    /**
     * A Long adapter keeps the full 64-bit value. CancelReservationViewModel subtracts
     * SystemClock.elapsedRealtime() from this value and waits that many milliseconds.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "reservationExpirationRealtime"
    )

    override fun fromJson(reader: JsonReader): CancelReservationArgs {
        var reservationExpirationRealtime: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here through unexpectedNull, and a repeated key keeps
                // the last value.
                0 -> reservationExpirationRealtime = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "reservationExpirationRealtime",
                        "reservationExpirationRealtime",
                        reader
                    )

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()



        // An object without the key, such as {}, ends the loop with the local still null and
        // throws missingProperty.
        return CancelReservationArgs(
            reservationExpirationRealtime = reservationExpirationRealtime
                ?: throw missingProperty(
                    "reservationExpirationRealtime",
                    "reservationExpirationRealtime",
                    reader
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value: CancelReservationArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reservationExpirationRealtime")
        longAdapter.toJson(writer, value.reservationExpirationRealtime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CancelReservationArgs)"
}
