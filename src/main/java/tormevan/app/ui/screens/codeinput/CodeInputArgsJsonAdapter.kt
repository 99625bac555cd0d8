/*
 * Converts CodeInputArgs to and from a JSON object whose only field is the boolean
 * "isFromScanButton", using Moshi. fromJson walks the object's keys and records in a bit mask
 * whether that field appeared. If it appeared, it calls the ordinary constructor. If it did not,
 * it calls, through reflection, the constructor that takes a mask and a marker, so the declared
 * default is used. That constructor is looked up once and then cached. toJson writes the single
 * field back and refuses a null value.
 */
package tormevan.app.ui.screens.codeinput

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class CodeInputArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CodeInputArgs>() {
  /**
   * selectName returns 0 for "isFromScanButton" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isFromScanButton")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "isFromScanButton")

  /**
   * Filled on the first reflective lookup and read without locking afterwards; volatile makes the
   * stored value visible to other threads.
   */
  @Volatile
  private var cachedConstructor: Constructor<CodeInputArgs>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CodeInputArgs").append(')') }

  public override fun fromJson(reader: JsonReader): CodeInputArgs {
    // The false here is only a placeholder: when the key is absent, mask bit 0 stays set, so the
    // constructor uses its own default instead.
    var isFromScanButton: Boolean? = false
    reader.beginObject()
    // All bits set means every parameter still needs its default; reading a field clears its bit,
    // e.g. -1 and 1.inv() gives -2.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped together with its value, so extra fields in the JSON do not
          // make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val binding0 = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isFromScanButton", "isFromScanButton", reader)
          isFromScanButton = binding0
          mask0 = mask0 and 1.inv()
        }
      }
    }
    reader.endObject()
    // -2 means bit 0 was cleared, so the field was read and the plain constructor can be used.
    if (mask0 == -2) {
      return CodeInputArgs(
        isFromScanButton = isFromScanButton!!
      )
    } else {
      val localConstructor = this.cachedConstructor
      // For input "{}", the mask stays -1 and newInstance receives (false, -1, null); the set bit
      // tells the constructor to apply its default.
      val constructor = localConstructor ?: CodeInputArgs::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.cachedConstructor = it}

      return constructor.newInstance(
        isFromScanButton,
        mask0,
        null,
      )
    }

  }

  public override fun toJson(writer: JsonWriter, value: CodeInputArgs?) {
    // Null is rejected rather than written as JSON null; a nullable value needs the adapter
    // wrapped with nullSafe().
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("isFromScanButton")
    booleanAdapter.toJson(writer, value.isFromScanButton)
    writer.endObject()
  }
}
