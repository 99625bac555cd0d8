/*
 * Reads and writes DeletePaymentMethodBody as a JSON object with payment_method_id and flow, both
 * required strings sharing one String adapter. The JSON key flow fills the Kotlin property
 * controlFlow, so error messages name both forms. fromJson keeps values in locals during the scan
 * and builds the body after endObject, so key order in the input does not matter.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * `JsonAdapter` generado por Moshi para [DeletePaymentMethodBody].
 */
class DeletePaymentMethodBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DeletePaymentMethodBody>() {
    private val options = JsonReader.Options.of("payment_method_id", "flow")

    /**
     * Although it is created with the paymentMethodId name, this adapter also reads and writes the
     * flow value.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "paymentMethodId")

    override fun fromJson(reader: JsonReader): DeletePaymentMethodBody {
        reader.beginObject()
        var paymentMethodId: String? = null
        var controlFlow: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> paymentMethodId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentMethodId", "payment_method_id", reader)
                1 -> controlFlow = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("controlFlow", "flow", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeletePaymentMethodBody(
            paymentMethodId = paymentMethodId
                ?: throw Util.missingProperty("paymentMethodId", "payment_method_id", reader),
            controlFlow = controlFlow
                ?: throw Util.missingProperty("controlFlow", "flow", reader)
        )
    }

    /**
     * Output order is fixed, with payment_method_id first and then flow, for example
     * {"payment_method_id":"pm_1","flow":"card"}.
     */
    override fun toJson(writer: JsonWriter, value: DeletePaymentMethodBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_method_id")
        stringAdapter.toJson(writer, value.paymentMethodId)
        writer.name("flow")
        stringAdapter.toJson(writer, value.controlFlow)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeletePaymentMethodBody)"
}
