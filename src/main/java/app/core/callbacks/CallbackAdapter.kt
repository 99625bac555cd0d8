/*
 * One adapter object implements several callback interfaces, and each callback casts the single
 * target to the type that callback needs, so a target of the wrong type fails with a
 * ClassCastException only when that callback runs. Polyline clicks walk the map applier's
 * decorations in list order. Input handlers that come before the owning node can consume a click
 * first. Completer attachment either stores the completer on a capture result listener or hands it
 * to work posted on the main thread.
 */
package app.core.callbacks

import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.os.SystemClock
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.camera2.internal.Camera2CapturePipeline
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.workaround.CameraCharacteristicsProvider
import androidx.camera.core.impl.LiveDataObservable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentResultListener
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.compose.InputHandlerNode
import com.google.maps.android.compose.MapApplier
import com.google.maps.android.compose.PolylineNode

// Shared callback object; only the completer callback depends on kind, the others just forward to the target
class CallbackAdapter(private val kind: Int, private val target: Any) :
    CallbackToFutureAdapter.Resolver<Any?>, CameraCharacteristicsProvider, SynchronizationGuard.CriticalSection<Any?>, GoogleMap.OnPolylineClickListener, FragmentResultListener, bf.a_2 {

    @Suppress("UNCHECKED_CAST")
    override fun onPolylineClick(polyline: Polyline) {
        // A PolylineNode that does not own the clicked polyline is skipped outright, so it is
        // never also checked as an input handler.
        for (node in (target as MapApplier).decorations) {
            if (node is PolylineNode) {
                if (node.polyline != polyline) continue
                node.onPolylineClick(polyline)
                break
            }
            // A listener that returns null or false lets the walk go on to later nodes; only true
            // stops it.
            if (node !is InputHandlerNode) continue
            val listener = node.onPolylineClick as ((Polyline) -> Boolean?)?
            if (listener != null && listener(polyline) == true) break
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(event: bf.e_2) {
        (target as (bf.e_2) -> Any?).invoke(event)
    }

    override fun <T> get(key: CameraCharacteristics.Key<T>): T? = (target as CameraCharacteristicsCompat).get(key)

    override fun execute(): Any? = (target as hb.d_2).d()

    /**
     * The returned string is the future's debug tag. Kind 0 returns a fixed tag, and every other
     * kind returns a tag with the task and the current uptime in milliseconds.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        0 -> {
            (target as Camera2CapturePipeline.ResultListener).mCompleter = completer
            "waitFor3AResult"
        }
        else -> {
            val task = target as LiveDataObservable<*>
            // The completer is not completed here. It goes with the task into a runnable posted to
            // the main thread executor, and this call returns at once.
            CameraXExecutors.mainThreadExecutor().execute(u.f0_2(2, task, completer))
            "$task [fetch@${SystemClock.uptimeMillis()}]"
        }
    }

    /**
     * The key and bundle are forwarded unchanged to a static handler on the target's class.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) =
        com.ixrevan.sns.presentation.screen.preview.photo.identity.a_2.o(
            target as com.ixrevan.sns.presentation.screen.preview.photo.identity.a_2, requestKey, bundle
        )
}
