/*
 * Reads and writes ReverseGeocodeResponse through the JSON keys "title" and "token", and one
 * nullable String adapter from moshi decodes both. A bit mask records which keys appeared. If both
 * did, the primary constructor is called directly. Otherwise a cached reflective defaults
 * constructor receives the mask, so absent properties take their declared defaults.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReverseGeocodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReverseGeocodeResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "token")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<ReverseGeocodeResponse>? = null

    override fun fromJson(reader: JsonReader): ReverseGeocodeResponse {
        var mask0 = -1

        var title: String? = null
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // Null is accepted here, and the bit is cleared even for an explicit null, so
                    // a null value counts as present.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    token = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, if only "title" is read, mask0 = -1 and ~1 = -2, which differs from 3.inv()
        // = -4. The defaults constructor then runs with bit 1 still set, and token takes its
        // default of null.
        return if (mask0 == 3.inv()) {
            ReverseGeocodeResponse(
                title = title,
                token = token
            )
        } else {
            val constructorRef =
                this.constructorRef ?:
                ReverseGeocodeResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            constructorRef.newInstance(
                title, token, mask0, null
            )
        }
    }

    /**
     * Both names are written for every value, including properties that are null.
     */
    override fun toJson(writer: JsonWriter, value: ReverseGeocodeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("token")
        stringAdapter.toJson(writer, value.token)

        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ReverseGeocodeResponse").append(')')
    }
}
