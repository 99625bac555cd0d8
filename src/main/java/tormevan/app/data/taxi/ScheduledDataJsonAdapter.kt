/*
 * Reads and writes ScheduledData, mapping "scheduled_dates", "scheduled_times" and
 * "scheduled_ride_variable_price_message" to dates, times and pricingInfo. Moshi builds
 * parameterized List adapters around the ScheduledDate and ScheduledTime element adapters, so each
 * list element follows that type's own rules. No property has a default, so reading uses plain
 * nullable locals instead of a bit mask and throws if any stays unset.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScheduledDataJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledData>() {

    /**
     * The order of these names fixes the indices that selectName returns: 0 for dates, 1 for times
     * and 2 for the pricing message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scheduled_dates",
        "scheduled_times", "scheduled_ride_variable_price_message")

    private val datesAdapter: JsonAdapter<List<ScheduledDate>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ScheduledDate::class.java),
            emptySet(), "dates")

    private val timesAdapter: JsonAdapter<List<ScheduledTime>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ScheduledTime::class.java),
            emptySet(), "times")

    private val pricingInfoAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pricingInfo")

    override fun fromJson(reader: JsonReader): ScheduledData {
        var dates: List<ScheduledDate>? = null
        var times: List<ScheduledTime>? = null
        var pricingInfo: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and yields an empty list. Only a JSON null in
                    // place of the whole list is rejected.
                    dates = datesAdapter.fromJson(reader)
                    if (dates == null) {
                        throw Util.unexpectedNull(
                            "dates",
                            "scheduled_dates", reader
                        )
                    }
                }
                1 -> {
                    times = timesAdapter.fromJson(reader)
                    if (times == null) {
                        throw Util.unexpectedNull(
                            "times",
                            "scheduled_times", reader
                        )
                    }
                }
                2 -> {
                    pricingInfo = pricingInfoAdapter.fromJson(reader)
                    if (pricingInfo == null) {
                        throw Util.unexpectedNull(
                            "pricingInfo",
                            "scheduled_ride_variable_price_message", reader
                        )
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missingProperty checks run in argument order: dates, then times, then pricingInfo.
        // With several keys absent, the error names dates first.
        return ScheduledData(
            dates = dates ?: throw Util.missingProperty("dates", "scheduled_dates", reader),
            times = times ?: throw Util.missingProperty("times", "scheduled_times", reader),
            pricingInfo = pricingInfo ?: throw Util.missingProperty("pricingInfo",
                "scheduled_ride_variable_price_message", reader)
        )
    }

    /**
     * All three keys are written in the same order they are read, each through the adapter that
     * decodes it.
     */
    override fun toJson(writer: JsonWriter, value: ScheduledData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("scheduled_dates")
        datesAdapter.toJson(writer, value.dates)

        writer.name("scheduled_times")
        timesAdapter.toJson(writer, value.times)

        writer.name("scheduled_ride_variable_price_message")
        pricingInfoAdapter.toJson(writer, value.pricingInfo)

        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ScheduledData").append(')')
    }
}
