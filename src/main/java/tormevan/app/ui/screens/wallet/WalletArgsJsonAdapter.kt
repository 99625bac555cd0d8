/*
 * Converts WalletArgs to and from a JSON object with the keys controlFlow, isNeedAddCard,
 * afterSuccessPopUp and requiredAmount using Moshi. Reading matches each name against a fixed
 * options table and fills one local per key. A bit mask records which of the three defaulted keys
 * were present. When all three appear, the primary constructor is called; otherwise the Kotlin
 * defaults constructor is looked up by reflection, cached, and called with the mask so absent keys
 * take the class's own defaults. Writing emits all four keys every time.
 */
package tormevan.app.ui.screens.wallet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WalletArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletArgs>() {
    /**
     * The order here fixes the indexes selectName returns: 0 controlFlow, 1 isNeedAddCard, 2
     * afterSuccessPopUp, 3 requiredAmount.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "controlFlow",
                    "isNeedAddCard",
                    "afterSuccessPopUp",
                    "requiredAmount",
            )

    /**
     * Resolved once when the adapter is built and reused for every read and write of controlFlow.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "controlFlow")

    /**
     * One boolean adapter serves both isNeedAddCard and afterSuccessPopUp.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isNeedAddCard")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "requiredAmount")

    /**
     * Volatile so a constructor found on one thread is seen by others; two threads racing on first
     * use only repeat the same lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<WalletArgs>? = null

    public override fun fromJson(reader: JsonReader): WalletArgs {
        var controlFlow: String? = null
        var isNeedAddCard: Boolean? = false
        var afterSuccessPopUp: Boolean? = false
        var requiredAmount: Long? = 0L
        // Starts with every bit set; bits 1, 2 and 3 match constructor parameters 1 to 3 and are
        // cleared when that key is read, so a bit still set means use the default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any known key throws instead of counting as
                    // absent; controlFlow has no mask bit because it has no default.
                    controlFlow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "controlFlow", "controlFlow", reader)
                }
                1 -> {
                    isNeedAddCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isNeedAddCard", "isNeedAddCard", reader)
                    // Clears bit 1, e.g. 0xffffffff and 0xfffffffd gives 0xfffffffd.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    afterSuccessPopUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "afterSuccessPopUp", "afterSuccessPopUp", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    requiredAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "requiredAmount", "requiredAmount", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared, reached only when all three defaulted keys
        // were read, such as an object carrying all four keys.
        if (mask == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WalletArgs(
                    controlFlow = controlFlow ?: throw Util.missingProperty("controlFlow",
                            "controlFlow", reader),
                    isNeedAddCard = isNeedAddCard!!,
                    afterSuccessPopUp = afterSuccessPopUp!!,
                    requiredAmount = requiredAmount!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WalletArgs> = this.cachedConstructor ?:
                    WalletArgs::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Integer::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Cached so the reflective lookup normally runs once per adapter instance.
                    this.cachedConstructor = it
                }
            // Example: with only controlFlow and isNeedAddCard present the mask is 0xfffffffd, so
            // set bits 2 and 3 make the constructor ignore the passed false and 0L and use
            // WalletArgs' own defaults; the trailing null fills the marker parameter, and a
            // missing controlFlow throws before construction.
            return localConstructor.newInstance(
                controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
                isNeedAddCard,
                afterSuccessPopUp,
                requiredAmount,
                mask,
                null
            )
        }
    }

    /**
     * Accepts non-null values only and writes every key in fixed order, even when it equals its
     * default.
     */
    public override fun toJson(writer: JsonWriter, value: WalletArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("controlFlow")
        stringAdapter.toJson(writer, value.controlFlow)
        writer.name("isNeedAddCard")
        booleanAdapter.toJson(writer, value.isNeedAddCard)
        writer.name("afterSuccessPopUp")
        booleanAdapter.toJson(writer, value.afterSuccessPopUp)
        writer.name("requiredAmount")
        longAdapter.toJson(writer, value.requiredAmount)
        writer.endObject()
    }

    /**
     * Fixed label naming the adapted type.
     */
    public override fun toString(): String = StringBuilder(32).append(
            "GeneratedJsonAdapter(WalletArgs)").toString()
}
