package jsonpoly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a JSON object as one subtype of [baseType], chosen by the string under [labelKey]; the
 * i-th label names the i-th subtype. An object whose label is not listed goes to
 * [fallbackAdapter] when there is one, and fails otherwise.
 */
class SubtypeAdapterFactory<T>(
    @JvmField val baseType: Class<T>,
    @JvmField val labelKey: String,
    @JvmField val labels: List<String>,
    @JvmField val subtypes: List<Type>,
    @JvmField val fallbackAdapter: JsonAdapter<Any>?,
) : JsonAdapter.Factory {

    /**
     * Returns a copy that also reads objects labelled [label] as [subtype].
     */
    fun withSubtype(subtype: Class<out T>, label: String): SubtypeAdapterFactory<T> {
        require(label !in labels) { "Labels must be unique." }
        return SubtypeAdapterFactory(baseType, labelKey, labels + label, subtypes + subtype, fallbackAdapter)
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        val adapters = subtypes.map { moshi.adapter<Any>(it) }
        return SubtypeAdapter(labelKey, labels, subtypes, adapters, fallbackAdapter, moshi.adapter(Any::class.java)).nullSafe()
    }

    private class SubtypeAdapter(
        private val labelKey: String,
        private val labels: List<String>,
        private val subtypes: List<Type>,
        private val adapters: List<JsonAdapter<Any>>,
        private val fallbackAdapter: JsonAdapter<Any>?,
        private val valueAdapter: JsonAdapter<Any>,
    ) : JsonAdapter<Any>() {
        private val labelKeyOptions = JsonReader.Options.of(labelKey)
        private val labelOptions = JsonReader.Options.of(*labels.toTypedArray())

        override fun fromJson(reader: JsonReader): Any? {
            val peeked = reader.peekJson()
            peeked.setFailOnUnknown(false)
            val index = peeked.use { labelIndex(it) }
            if (index == -1) return fallbackAdapter!!.fromJson(reader)
            return adapters[index].fromJson(reader)
        }

        /**
         * -1 when the label names no subtype and a fallback is set.
         */
        private fun labelIndex(reader: JsonReader): Int {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.selectName(labelKeyOptions) == -1) {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                val index = reader.selectString(labelOptions)
                if (index == -1 && fallbackAdapter == null) {
                    throw JsonDataException(
                        "Expected one of $labels for key '$labelKey' but found '${reader.nextString()}'. Register a subtype for this label."
                    )
                }
                return index
            }
            throw JsonDataException("Missing label for $labelKey")
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            val index = subtypes.indexOf(value!!.javaClass)
            if (index == -1) {
                fallbackAdapter!!.toJson(writer, value)
                return
            }
            @Suppress("UNCHECKED_CAST")
            val fields = adapters[index].toJsonValue(value) as Map<String, Any?>
            // The subtype's own fields may already carry the label; it is written only once.
            val labelled = if (labelKey in fields) fields else mapOf(labelKey to labels[index]) + fields
            valueAdapter.toJson(writer, labelled)
        }

        override fun toString(): String = "SubtypeAdapter($labelKey)"
    }

    companion object {
        /**
         * A factory for [baseType] with no subtypes yet, labelled by the key "type".
         */
        @JvmStatic
        fun <T> of(baseType: Class<T>): SubtypeAdapterFactory<T> =
            SubtypeAdapterFactory(baseType, "type", emptyList(), emptyList(), null)
    }
}
