/*
 * Converts PlaceSuggestion to and from JSON by hand. Reading loads the whole object as a map and
 * picks out its keys, and writing emits the keys in a fixed order. The nested coordinates go
 * through Moshi's own Coordinates adapter in both directions.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import tormevan.core.data.map.Coordinates

/** Reads and writes [PlaceSuggestion] as the back end's place search has it (its id as "place_id"). */
class PlaceSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceSuggestion>() {
    private val coordinatesAdapter = moshi.adapter(Coordinates::class.java)

    override fun fromJson(reader: JsonReader): PlaceSuggestion {
        // Reading into a map lets the keys arrive in any order. A missing or non-string title,
        // subtitle or place_id makes its cast throw.
        val json = reader.readJsonValue() as Map<*, *>
        return PlaceSuggestion(
            json["title"] as String, json["subtitle"] as String, json["place_id"] as String, json["category"] as String?,
            coordinatesAdapter.fromJsonValue(json["coordinates"])!!,
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaceSuggestion?) {
        writer.beginObject().name("title").value(value!!.title).name("subtitle").value(value.subtitle)
            .name("place_id").value(value.placeId).name("category").value(value.category).name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }
}
