/*
 * Reads and writes CorporateAccountArgs with Moshi as a JSON object holding "controlFlow" and
 * "corporateAccountId". While reading, each known name is matched by its index in options, and
 * unknown names are skipped with their values. A bit mask records whether "corporateAccountId"
 * appeared. When it did, the public constructor gets the value that was read. When it did not, the
 * Kotlin default-arguments constructor is found by reflection, cached, and left to apply the
 * class's own default. Writing always emits both names, in the same order as options.
 */
package tormevan.app.ui.screens.corporateaccount

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CorporateAccountArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CorporateAccountArgs?>() {

    /**
     * The order here sets the indices that selectName returns: 0 is controlFlow and 1 is
     * corporateAccountId, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("controlFlow", "corporateAccountId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "controlFlow")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet<Annotation>(), "corporateAccountId")

    /**
     * The constructor is looked up lazily and shared across threads. Two racing reads may both
     * look it up, and each stores an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CorporateAccountArgs>? = null

    override fun fromJson(reader: JsonReader): CorporateAccountArgs {
        reader.beginObject()
        var controlFlowValue: String? = null
        var corporateAccountIdValue: Int? = null
        // All bits start set. Reading corporateAccountId clears bit 1 (value 2), so -1 and 2.inv()
        // gives -3. Any other final value means the key was absent.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val result = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
                    controlFlowValue = result
                }
                1 -> {
                    corporateAccountIdValue = intAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Equal to -3 only when corporateAccountId was seen, even as JSON null. The value is then
        // passed as is and no default is used.
        return if (mask == -3) {
            val controlFlow = controlFlowValue
                ?: throw Util.missingProperty("controlFlow", "controlFlow", reader)
            CorporateAccountArgs(controlFlow, corporateAccountIdValue)
        } else {
            val cached = constructorRef
            val constructor = if (cached == null) {
                // The parameters are String, boxed Integer (nullable Int), the int mask, and the
                // marker type. This is the JVM shape of the defaults constructor for two
                // parameters.
                val created = CorporateAccountArgs::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = created
                created
            } else {
                cached
            }
            val controlFlow = controlFlowValue
                ?: throw Util.missingProperty("controlFlow", "controlFlow", reader)
            // The mask still has bit 1 set, so the constructor uses the default for
            // corporateAccountId. The trailing null fills the marker slot.
            constructor.newInstance(controlFlow, corporateAccountIdValue, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CorporateAccountArgs?) {
        // Writing a null value throws. Nullable values need the adapter to be wrapped with
        // nullSafe().
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("controlFlow")
        stringAdapter.toJson(writer, value_.controlFlow)
        writer.name("corporateAccountId")
        intAdapter.toJson(writer, value_.corporateAccountId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CorporateAccountArgs)"
    }
}
