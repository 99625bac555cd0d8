/*
 * Converts ScanCodeArgs to and from a JSON object with the boolean fields "isPromo" and
 * "isFromScanButton", using Moshi. fromJson reads the keys in any order and skips unknown ones.
 * Each field it finds clears one bit of a mask. When both fields are present, it calls the
 * ordinary constructor. Otherwise it calls, through reflection, the constructor that takes a mask
 * and a marker, so any missing field gets its declared default. That constructor is looked up once
 * and then cached. toJson always writes both fields and refuses a null value.
 */
package tormevan.app.ui.screens.codescan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ScanCodeArgsJsonAdapter(moshi: Moshi) : JsonAdapter<ScanCodeArgs>() {
  /**
   * The index returned by selectName follows this order: 0 for isPromo, 1 for isFromScanButton,
   * and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isPromo", "isFromScanButton")

  /**
   * One boolean adapter serves both fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "isPromo")

  @Volatile
  private var cachedConstructor: Constructor<ScanCodeArgs>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ScanCodeArgs").append(')') }

  public override fun fromJson(reader: JsonReader): ScanCodeArgs {
    // These falses are placeholders; a field whose mask bit is still set gets the constructor
    // default instead.
    var isPromo: Boolean? = false
    var isFromScanButton: Boolean? = false
    reader.beginObject()
    // Bit 0 tracks isPromo and bit 1 tracks isFromScanButton; a set bit means the field was not
    // read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null throws, while a missing key falls back to the default.
          val binding0 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPromo", "isPromo", reader)
          isPromo = binding0
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          val binding1 = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isFromScanButton", "isFromScanButton", reader)
          isFromScanButton = binding1
          // Reading both keys gives -1 and 1.inv() and 2.inv(), which is -4.
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // Only -4 means both fields were read; input with only isPromo leaves -2 and takes the else
    // branch.
    if (mask0 == -4) {
      return ScanCodeArgs(
        isPromo = isPromo!!,
        isFromScanButton = isFromScanButton!!
      )
    } else {
      val localConstructor = this.cachedConstructor
      // For input with only isPromo, newInstance receives (isPromo, false, -2, null), and the set
      // bit 1 makes isFromScanButton take its default.
      val constructor = localConstructor ?: ScanCodeArgs::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.cachedConstructor = it}

      return constructor.newInstance(
        isPromo,
        isFromScanButton,
        mask0,
        null,
      )
    }

  }

  public override fun toJson(writer: JsonWriter, value: ScanCodeArgs?) {
    // A null value is rejected rather than written as JSON null; wrap the adapter with nullSafe()
    // to allow it.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("isPromo")
    booleanAdapter.toJson(writer, value.isPromo)
    writer.name("isFromScanButton")
    booleanAdapter.toJson(writer, value.isFromScanButton)
    writer.endObject()
  }
}
