/*
 * Turns CarListArgs into nested JSON and back by hand, going through a generic map instead of
 * generated field adapters. The reader pulls the whole object in as a map, then builds
 * AvailableCars and each RentVehicleModel by casting the map's entries. The writer builds the same
 * nested map and hands it to one map adapter, so both directions share a single shape wrapped
 * under "availableCars".
 */
package tormevan.app.ui.screens.rentalcarlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import tormevan.app.data.rent.AvailableCars
import tormevan.app.data.rent.RentVehicleModel

/** Writes the list as {title, vehicles: [{id, name, imageUrl, features, description}]}. */
class CarListArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CarListArgs>() {
    /**
     * Reads and writes any JSON object as plain maps, lists, strings and numbers, which both
     * directions rely on.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    override fun fromJson(reader: JsonReader): CarListArgs {
        // A missing key or a value of the wrong type makes one of these casts throw, and a JSON
        // null at the top fails the `!!`.
        val cars = mapAdapter.fromJson(reader)!!["availableCars"] as Map<*, *>
        return CarListArgs(AvailableCars(cars["title"] as String, (cars["vehicles"] as List<*>).map {
            val car = it as Map<*, *>
            // The map adapter reads JSON numbers as Double, so the id is cast to Number and
            // truncated: 7 arrives as 7.0 and comes back as 7.
            RentVehicleModel((car["id"] as Number).toInt(), car["name"] as String, car["imageUrl"] as String,
                (car["features"] as List<*>).map { feature -> feature as String }, car["description"] as String)
        }))
    }

    override fun toJson(writer: JsonWriter, value: CarListArgs?) {
        val cars = value!!.availableCars
        // The key names here must match the ones fromJson reads, or a value written by this
        // adapter could not be read back.
        mapAdapter.toJson(writer, mapOf("availableCars" to mapOf("title" to cars.title, "vehicles" to cars.vehicles.map {
            mapOf("id" to it.id, "name" to it.name, "imageUrl" to it.imageUrl, "features" to it.features, "description" to it.description)
        })))
    }
}
