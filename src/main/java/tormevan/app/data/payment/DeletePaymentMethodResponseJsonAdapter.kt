/*
 * Maps DeletePaymentMethodResponse to and from a JSON object with status,
 * selected_payment_method_id and selected_payment_method, using separate int, String and
 * SelectedPaymentMethod adapters. fromJson scans the object once, keeping values in locals plus a
 * bit mask that records whether selected_payment_method_id appeared. After endObject the mask
 * picks the path: the primary constructor when that key was present, or else a constructor looked
 * up by reflection and cached in constructorRef, which lets the class supply its own default for
 * that parameter. toJson always writes all three keys.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import tormevan.app.data.vehicle.SelectedPaymentMethod

/**
 * `JsonAdapter` generado por Moshi para [DeletePaymentMethodResponse]. Mapea el estado y la
 * referencia al método de pago seleccionado. Cuando falta algún campo con valor por defecto,
 * instancia el data class con el constructor sintético que recibe la máscara `$flags`.
 */
class DeletePaymentMethodResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeletePaymentMethodResponse>() {
    private val options = JsonReader.Options.of(
        "status",
        "selected_payment_method_id",
        "selected_payment_method"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "status")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "selectedPaymentMethodId")

    private val selectedPaymentMethodAdapter = moshi.adapter<SelectedPaymentMethod?>(
        SelectedPaymentMethod::class.java,
        emptySet(),
        "selectedPaymentMethod"
    )

    @Volatile
    private var constructorRef: Constructor<DeletePaymentMethodResponse>? = null

    override fun fromJson(reader: JsonReader): DeletePaymentMethodResponse {
        reader.beginObject()
        var status: Int? = null
        var selectedPaymentMethodId: String? = null
        var selectedPaymentMethod: SelectedPaymentMethod? = null
        // All bits start set, meaning every defaultable parameter is missing. Bit value 2 stands
        // for the second constructor parameter, selectedPaymentMethodId.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> {
                    // Unlike the other keys, this one has no null check. Whatever the adapter
                    // returns, null included, is kept, and the bit is cleared either way.
                    selectedPaymentMethodId = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> selectedPaymentMethod = selectedPaymentMethodAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "selectedPaymentMethod",
                        "selected_payment_method",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is -3. For example, an input with all three keys gives -3 and the
        // direct call, while leaving out selected_payment_method_id keeps -1 and takes the
        // reflective path.
        return if (mask == -3) {
            DeletePaymentMethodResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                selectedPaymentMethodId = selectedPaymentMethodId,
                selectedPaymentMethod = selectedPaymentMethod
                    ?: throw Util.missingProperty(
                        "selectedPaymentMethod",
                        "selected_payment_method",
                        reader
                    )
            )
        } else {
            // The parameter list mirrors the Kotlin constructor plus an int mask and the marker
            // type, and the trailing null fills the marker argument. status and
            // selectedPaymentMethod are still required on this path; only selectedPaymentMethodId
            // may fall back to a default.
            val ctor = constructorRef
                ?: DeletePaymentMethodResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    SelectedPaymentMethod::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            ctor.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                selectedPaymentMethodId,
                selectedPaymentMethod
                    ?: throw Util.missingProperty(
                        "selectedPaymentMethod",
                        "selected_payment_method",
                        reader
                    ),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeletePaymentMethodResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("selected_payment_method_id")
        stringAdapter.toJson(writer, value.selectedPaymentMethodId)
        writer.name("selected_payment_method")
        selectedPaymentMethodAdapter.toJson(writer, value.selectedPaymentMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeletePaymentMethodResponse)"
}
