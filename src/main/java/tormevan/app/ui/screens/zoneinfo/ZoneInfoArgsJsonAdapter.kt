/*
 * Converts ZoneInfoArgs to and from a JSON object with five names, reading each one through a
 * Moshi adapter fetched once in the constructor. Reading rejects an explicit null or an absent
 * name for every field except value, and skips unknown names. Writing emits all five names in a
 * fixed order and throws on a null root.
 */
package tormevan.app.ui.screens.zoneinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ZoneInfoArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZoneInfoArgs>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("schedule", "id", "type", "timezone", "value")

    /**
     * Built as List<List<Integer>>: a type argument must be the boxed class, which javaObjectType
     * supplies.
     */
    private val scheduleAdapter: JsonAdapter<List<List<Int>>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        ),
        emptySet(),
        "schedule",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter serves both type and timezone.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Same kind of String adapter as stringAdapter; the difference is only in use, because a JSON
     * null for value is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): ZoneInfoArgs {
        var schedule: List<List<Int>>? = null
        var id: Int? = null
        var type: String? = null
        var timezone: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for schedule, id, type or timezone throws unexpectedNull
                // at once, whereas a missing name is caught only after the loop.
                0 -> schedule = scheduleAdapter.fromJson(reader) ?: throw unexpectedNull("schedule", "schedule", reader)
                1 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                3 -> timezone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timezone", "timezone", reader)
                4 -> value = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"schedule":[[0,3600]],"id":5,"type":"ParkZone","timezone":"UTC"} builds args
        // with value null, while dropping id throws missingProperty for id.
        return ZoneInfoArgs(
            schedule = schedule ?: throw missingProperty("schedule", "schedule", reader),
            id = id ?: throw missingProperty("id", "id", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            timezone = timezone ?: throw missingProperty("timezone", "timezone", reader),
            value = value,
        )
    }

    override fun toJson(writer: JsonWriter, value: ZoneInfoArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("schedule")
        scheduleAdapter.toJson(writer, value.schedule)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("timezone")
        stringAdapter.toJson(writer, value.timezone)
        // A null value goes through the nullable adapter; the writer's serializeNulls setting
        // decides whether the name is then written with null or left out.
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ZoneInfoArgs)"
}
