package tormevan.app.ui.screens.endridephoto

import payments.n0_2
import gj.b0_2
import gj.e0_2
import gj.o_2
import gj.t_2
import gj.x_2
import ij.b_2
import jr.c0_2

internal class EndRidePhotoArgsJsonAdapter(moshi: b0_2) : o_2<EndRidePhotoArgs>() {
    /**
     * The order of these names gives the indices 0, 1 and 2 matched in the when below, so both
     * must change together.
     */
    private val options: t_2.a_2 = t_2.a_2.a("controlFlow", "vehicleId", "endRidePhotoTexts")

    private val stringAdapter: o_2<String> = moshi.c(String::class.java, c0_2.a,
        "controlFlow")

    private val intAdapter: o_2<Int> = moshi.c(Int::class.java, c0_2.a,
        "vehicleId")

    private val listAdapter: o_2<List<List<String>>> = moshi.c(e0_2.d(List::class.java,
        e0_2.d(List::class.java, String::class.java)), c0_2.a, "endRidePhotoTexts")

    override fun a(reader: t_2): EndRidePhotoArgs {
        var controlFlow: String? = null
        var vehicleId: Int? = null
        var endRidePhotoTexts: List<List<String>>? = null
        reader.b()
        while (reader.u()) {
            when (reader.Z(this.options)) {
                -1 -> {
                    reader.e0()
                    reader.g0()
                }
                // An explicit JSON null fails at once. If a key is repeated, the later value
                // replaces the earlier one.
                0 -> controlFlow = this.stringAdapter.a(reader)
                        ?: throw b_2.j("controlFlow", "controlFlow", reader)
                1 -> vehicleId = this.intAdapter.a(reader)
                        ?: throw b_2.j("vehicleId", "vehicleId", reader)
                2 -> endRidePhotoTexts = this.listAdapter.a(reader)
                        ?: throw b_2.j("endRidePhotoTexts", "endRidePhotoTexts", reader)
            }
        }
        reader.k()
        // A field that never appeared fails only here, after the whole object has been read.
        return EndRidePhotoArgs(
            controlFlow = controlFlow ?: throw b_2.e("controlFlow", "controlFlow", reader),
            vehicleId = vehicleId ?: throw b_2.e("vehicleId", "vehicleId", reader),
            endRidePhotoTexts = endRidePhotoTexts ?: throw b_2.e("endRidePhotoTexts",
                    "endRidePhotoTexts", reader)
        )
    }

    override fun f(writer: x_2, value: EndRidePhotoArgs?) {
        // A null top-level value is refused; a nullable value has to go through the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                    )
        }
        writer.b()
        writer.w("controlFlow")
        this.stringAdapter.f(writer, value.controlFlow)
        writer.w("vehicleId")
        this.intAdapter.f(writer, (value.vehicleId))
        writer.w("endRidePhotoTexts")
        this.listAdapter.f(writer, value.endRidePhotoTexts)
        writer.l()
    }

    override fun toString(): String {
        return n0_2.e(38, "GeneratedJsonAdapter(EndRidePhotoArgs)")
    }
}
