/*
 * Parses and writes SupportScreenResponse, whose only field has a default value. While reading, a
 * bit mask records which defaulted fields appeared in the JSON. If all of them did, the ordinary
 * constructor is called. Otherwise Kotlin's default-arguments constructor is found by reflection
 * and cached, and the mask tells it which parameters to fill with their defaults. Writing always
 * emits the "items" array.
 */
package tormevan.app.data.support

import support.SupportItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SupportScreenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SupportScreenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The adapter is built from a parameterized List type, so each element goes through the Moshi
     * instance's adapter for SupportItem.
     */
    private val listAdapter: JsonAdapter<List<SupportItem>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, SupportItem::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<SupportScreenResponse>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SupportScreenResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SupportScreenResponse {
        var items: List<SupportItem>? = null
        // All bits set means every defaulted parameter is still missing.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = listAdapter.fromJson(reader)
                    if (items == null) throw Util.unexpectedNull("items", "items", reader)
                    // Clears bit 0 to mark items as present, which turns -1 into 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With "items" present, the mask is 0xfffffffe and the list is passed straight in. With it
        // absent, the mask stays -1 and the null items is ignored, because bit 0 tells the
        // reflective constructor to use emptyList().
        if (mask0 == 0xfffffffe.toInt()) {
            return SupportScreenResponse(
                items = items!!
            )
        } else {
            val localConstructor = this.constructorRef
                ?: SupportScreenResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                items,  // 0
                mask0,
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SupportScreenResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("items")
        listAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
