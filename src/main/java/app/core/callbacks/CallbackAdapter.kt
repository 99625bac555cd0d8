package app.core.callbacks

import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.os.SystemClock
import app.encoding.ob_2

// Shared callback object; only the completer callback depends on kind, the others just forward to the target
class CallbackAdapter(private val kind: Int, private val target: Any) :
    o4.b_2.c_2, y.c_2, ib.b_2.a_2, yc.a_2.t_2, androidx.fragment.app.f0_2, bf.a_2 {

    @Suppress("UNCHECKED_CAST")
    override fun a(polyline: ad.o_2) {
        // Nodes are tried in order; the first listener returning true ends the walk.
        for (node in (target as zg.x_2).f) {
            if (node is zg.j1_2) {
                if (null == polyline) continue
            }
            if (node !is zg.u_2) continue
            val listener = node.c.value as ((ad.o_2) -> Boolean?)?
            if (listener != null && listener(polyline) == true) break
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(event: bf.e_2) {
        (target as (bf.e_2) -> Any?).invoke(event)
    }

    override fun e(key: CameraCharacteristics.Key<*>): Any? = (target as v.x_2).a(key)

    override fun execute(): Any? = (target as hb.d_2).d()

    /**
     * Kind 0 stores the completer on the target for later completion; any other kind hands the
     * task to an executor.
     */
    override fun f(completer: o4.b_2.a_2): Any? = when (kind) {
        0 -> {
            (target as t0_2.e_2).a = completer
            "waitFor3AResult"
        }
        else -> {
            val task = target as e0.m1_2
            // The returned string is only a label, e.g. "<task> [fetch@52000]" for an uptime of
            // 52000 ms.
            ob_2.n().execute(u.f0_2(2, task, completer))
            "$task [fetch@${SystemClock.uptimeMillis()}]"
        }
    }

    override fun g(bundle: Bundle, requestKey: String) =
        com.ixrevan.sns.presentation.screen.preview.photo.identity.a_2.o(
            target as com.ixrevan.sns.presentation.screen.preview.photo.identity.a_2, requestKey, bundle
        )
}
