/*
 * Reads and writes TypeData as a JSON object with keys title, url, email and phone, all through
 * one String adapter. fromJson fills locals and records which keys appeared in a bitmask. It then
 * builds TypeData with the plain constructor when all four keys were seen, or otherwise with a
 * reflectively found defaults constructor that receives the mask. toJson writes all four keys,
 * nulls included.
 */
package tormevan.app.database.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TypeDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TypeData>() {
  /**
   * Key order fixes the indices selectName returns: title 0, url 1, email 2, phone 3, and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "email", "phone")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "title")

  /**
   * Filled on the first object with a missing key; volatile so other threads see the cached
   * constructor, and concurrent first calls only repeat the lookup.
   */
  @Volatile
  private var constructorCache: Constructor<TypeData>? = null

  override fun fromJson(reader: JsonReader): TypeData? {
    val `$reader` = reader
    `$reader`.beginObject()
    var title: String? = null
    var url: String? = null
    var email: String? = null
    var phone: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    while(`$reader`.hasNext()) {
      when(`$reader`.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values instead of failing the parse.
          `$reader`.skipName()
          `$reader`.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(`$reader`)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          url = stringAdapter.fromJson(`$reader`)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          email = stringAdapter.fromJson(`$reader`)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          phone = stringAdapter.fromJson(`$reader`)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
      }
    }
    `$reader`.endObject()
    // Example: with all four keys present, bits 0 to 3 are cleared, giving 0xFFFFFFF0; with only
    // title, the mask is 0xFFFFFFFE and the else branch runs.
    return if (mask0 == 0xFFFFFFF0.toInt()) {
      TypeData(title, url, email, phone)
    } else {
      val localConstructor: Constructor<TypeData> = this.constructorCache ?:
          TypeData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // The mask tells the constructor which arguments to replace with their declared defaults;
      // the trailing null fills the marker parameter.
      localConstructor.newInstance(title, url, email, phone, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TypeData?) {
    val `$writer` = writer
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    `$writer`.beginObject()
    `$writer`.name("title")
    stringAdapter.toJson(`$writer`, value_.title)
    `$writer`.name("url")
    stringAdapter.toJson(`$writer`, value_.url)
    `$writer`.name("email")
    stringAdapter.toJson(`$writer`, value_.email)
    `$writer`.name("phone")
    stringAdapter.toJson(`$writer`, value_.phone)
    `$writer`.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TypeData").append(')') }
}
