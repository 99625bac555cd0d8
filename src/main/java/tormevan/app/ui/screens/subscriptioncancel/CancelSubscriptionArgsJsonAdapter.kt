/*
 * Converts CancelSubscriptionArgs to and from a JSON object with one integer field,
 * subscriptionId. Reading matches each name against a prebuilt options table, skips unknown keys,
 * and throws when the field is null or absent. Writing throws for a null value instead of emitting
 * JSON null.
 */
package tormevan.app.ui.screens.subscriptioncancel

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class CancelSubscriptionArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancelSubscriptionArgs>() {

    val options: JsonReader.Options = JsonReader.Options.of("subscriptionId")
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "subscriptionId"
    )

    override fun fromJson(reader: JsonReader): CancelSubscriptionArgs {
        reader.beginObject()
        var subscriptionId: Int? = null

        while (reader.hasNext()) {
            // selectName returns the index into options, which is 0 for subscriptionId and -1 for
            // any other name. An unknown key's value is skipped, so extra keys do not break
            // parsing.
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else if (index == 0) {
                // A JSON null throws here instead of leaving the field unset, and a repeated key
                // overwrites the earlier value.
                subscriptionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subscriptionId",
                    "subscriptionId",
                    reader
                )
            }
        }

        reader.endObject()
        // A missing key leaves subscriptionId null and ends in a missing-property error. For
        // example, {"other":1} fails, while {"subscriptionId":7,"other":1} yields id 7.
        if (subscriptionId != null) {
            return CancelSubscriptionArgs(subscriptionId)
        }

        throw Util.missingProperty(
            "subscriptionId",
            "subscriptionId",
            reader
        )
    }

    override fun toJson(writer: JsonWriter, value: CancelSubscriptionArgs?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("subscriptionId")
        intAdapter.toJson(writer, value.subscriptionId)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("CancelSubscriptionArgs")
        append(')')
    }
}
