/*
 * Carries the single ride id the cancel dialog's route needs. A hand-written Moshi adapter reads
 * and writes it as a one-field JSON object, for example {"rideId":42}.
 */
package tormevan.app.ui.screens.taxicancelbooking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Navigation argument of the scheduled ride's cancel dialog, passed as URL-encoded JSON. */
@JsonClass(generateAdapter = true)
data class CancelTaxiBookingArgs(@JvmField val rideId: Int)

class CancelTaxiBookingArgsJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<CancelTaxiBookingArgs>() {
    /**
     * selectName returns 0 for the name "rideId" and -1 for any other name.
     */
    private val options = JsonReader.Options.of("rideId")

    override fun fromJson(reader: JsonReader): CancelTaxiBookingArgs {
        var rideId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, both name and value, so extra fields do no harm. A
            // repeated rideId keeps the last value.
            when (reader.selectName(options)) {
                // nextInt fails on a value that is not a whole number or does not fit in an Int.
                0 -> rideId = reader.nextInt()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing rideId fails with Moshi's missing-property error; there is no default of 0.
        return CancelTaxiBookingArgs(rideId ?: throw Util.missingProperty("rideId", "rideId", reader))
    }

    override fun toJson(writer: JsonWriter, value: CancelTaxiBookingArgs?) {
        // A null value is rejected; a nullable field must wrap the adapter in nullSafe().
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        // The id is written as a long, so it reads back through nextInt unchanged.
        writer.name("rideId").value(value.rideId.toLong())
        writer.endObject()
    }
}
