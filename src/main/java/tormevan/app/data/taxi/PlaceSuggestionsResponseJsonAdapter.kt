/*
 * Converts PlaceSuggestionsResponse to and from a JSON object whose one key, "suggestions", holds
 * the list stored in places. Reading walks the object's names, passes that list to the
 * List<PlaceSuggestion> adapter built by moshi, and records in a bit mask whether the key was
 * seen. Writing emits the same key from places. When the key is missing, a reflective defaults
 * constructor is called, and it is cached in a volatile field after the first lookup.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaceSuggestionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceSuggestionsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("suggestions")

    private val placesAdapter: JsonAdapter<List<PlaceSuggestion>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlaceSuggestion::class.java),
            emptySet(),
            "places"
        )

    @Volatile
    private var constructorRef: Constructor<PlaceSuggestionsResponse>? = null

    override fun fromJson(reader: JsonReader): PlaceSuggestionsResponse {
        // Bit 0 starts set and is cleared once "suggestions" is read. A bit still set tells the
        // defaults constructor to use the class's own default for places.
        var mask0 = -1

        var places: List<PlaceSuggestion>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    places = placesAdapter.fromJson(reader)
                    if (places == null) {
                        // A key that is present with a null value fails here, so only a missing
                        // key can reach the default.
                        throw Util.unexpectedNull("places", "suggestions", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Once the key is read, mask0 goes from -1 to -2, which equals 1.inv(), so the ordinary
        // constructor runs and places!! cannot fail.
        return if (mask0 == 1.inv()) {
            PlaceSuggestionsResponse(
                places = places!!
            )
        } else {
            // This looks up the Kotlin defaults constructor taking (List, Int mask, marker). If
            // two threads race, the lookup only runs twice and stores an equal Constructor.
            val constructorRef = this.constructorRef
                    ?: PlaceSuggestionsResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also { this.constructorRef = it }

            constructorRef.newInstance(
                places, mask0, null
            )

        }
    }

    override fun toJson(writer: JsonWriter, value: PlaceSuggestionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("suggestions")
        placesAdapter.toJson(writer, value.places)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PlaceSuggestionsResponse").append(')')
    }
}
