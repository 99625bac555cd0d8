package tormevan.app.ui.screens.subscriptioncancel

import gj.b0_2
import gj.o_2
import gj.t_2
import gj.x_2

import ij.b_2

import jr.c0_2

class CancelSubscriptionArgsJsonAdapter(
    moshi: b0_2
) : o_2<CancelSubscriptionArgs>() {

    /**
     * Position in this list is the index from reader.Z: 0 is subscriptionId.
     */
    val options: t_2.a_2 = t_2.a_2.a("subscriptionId")
    val intAdapter: o_2<Int> = moshi.c(
        Int::class.javaPrimitiveType,
        c0_2.a,
        "subscriptionId"
    )

    override fun a(reader: t_2): CancelSubscriptionArgs {
        reader.b()
        var subscriptionId: Int? = null

        while (reader.u()) {
            val index = reader.Z(options)
            // Unknown keys are skipped with their values, so extra fields never fail parsing.
            if (index == -1) {
                reader.e0()
                reader.g0()
            } else if (index == 0) {
                // A JSON null fails here instead of counting as absent. If the key repeats, the
                // last value wins.
                subscriptionId = intAdapter.a(reader) ?: throw b_2.j(
                    "subscriptionId",
                    "subscriptionId",
                    reader
                )
            }
        }

        reader.k()
        // A missing key fails only after the whole object has been read.
        if (subscriptionId != null) {
            return CancelSubscriptionArgs(subscriptionId)
        }

        throw b_2.e(
            "subscriptionId",
            "subscriptionId",
            reader
        )
    }

    override fun f(writer: x_2, value: CancelSubscriptionArgs?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.b()
        writer.w("subscriptionId")
        intAdapter.f(writer, value.subscriptionId)
        writer.l()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("CancelSubscriptionArgs")
        append(')')
    }
}
