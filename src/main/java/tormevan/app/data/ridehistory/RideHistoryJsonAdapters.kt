/*
 * Reads and writes the ride history types through a map of values. MapJsonAdapter reads the whole
 * object into a map and hands it to the subclass's read, and it writes the map from write with
 * jsonValue. The page adapter passes each item to a RideHistoryJsonAdapter, so pages and single
 * rides share one item format.
 */
package tormevan.app.data.ridehistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads and writes the JSON object of a ride history type through its map of values. */
abstract class MapJsonAdapter<T> : JsonAdapter<T>() {
    abstract fun read(json: Map<String, Any?>): T
    abstract fun write(value: T): Map<String, Any?>

    /**
     * Anything but a JSON object fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): T = read(reader.readJsonValue() as Map<String, Any?>)

    /**
     * A null value is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: T?) {
        writer.jsonValue(value?.let(::write))
    }

    /**
     * A missing key and an explicit null both throw JsonDataException naming the key.
     */
    protected fun Map<String, Any?>.req(key: String): Any = this[key] ?: throw JsonDataException("Required value '$key' missing")
    /**
     * Numbers arrive as Double, so toInt truncates: 7.9 gives 7.
     */
    protected fun Map<String, Any?>.int(key: String) = (req(key) as Number).toInt()
    protected fun Map<String, Any?>.text(key: String) = req(key) as String
}

class RideHistoryJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<RideHistory>() {
    override fun read(json: Map<String, Any?>) =
        RideHistory(json.int("id"), json.text("title"), json.text("subtitle"), json.text("summary"), json["price"] as String?)

    override fun write(value: RideHistory) = mapOf(
        "id" to value.id, "title" to value.title, "subtitle" to value.subtitle, "summary" to value.summary, "price" to value.price,
    )
}

class RideHistoryPageJsonAdapter(moshi: Moshi) : MapJsonAdapter<RideHistoryPage>() {
    private val item = RideHistoryJsonAdapter(moshi)

    /**
     * Each item goes through fromJsonValue, and a null element fails on !!. An absent or null
     * next_page gives a null nextPage.
     */
    override fun read(json: Map<String, Any?>) = RideHistoryPage(
        (json.req("items") as List<*>).map { item.fromJsonValue(it)!! },
        (json["next_page"] as Number?)?.toInt(),
    )

    override fun write(value: RideHistoryPage) =
        mapOf("items" to value.items.map(item::toJsonValue), "next_page" to value.nextPage)
}

class RideHistoryDetailsJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<RideHistoryDetails>() {
    /**
     * A missing route reads as empty, and each point's numbers become Doubles, so [50, 4] gives
     * [50.0, 4.0].
     */
    override fun read(json: Map<String, Any?>) = RideHistoryDetails(
        json.int("id"), json.text("title"), json.text("subtitle"), json.text("summary"), json["price"] as String?,
        json["invoice_id"] as String?,
        (json["route"] as List<*>? ?: emptyList<Any>()).map { point -> (point as List<*>).map { (it as Number).toDouble() } },
    )

    override fun write(value: RideHistoryDetails) = mapOf(
        "id" to value.id, "title" to value.title, "subtitle" to value.subtitle, "summary" to value.summary,
        "price" to value.price, "invoice_id" to value.invoiceId, "route" to value.route,
    )
}
