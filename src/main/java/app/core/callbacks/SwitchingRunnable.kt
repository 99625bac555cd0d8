/*
 * A Runnable whose run picks one behaviour by kind, casting the target to that behaviour's own
 * type. Kind 0 reopens a camera, kind 1 reports an encoder source timeout, kind 2 throws, and kind
 * 3 scans an activity's views. Any other kind, negative ones included, goes to a static handler.
 * Only kind 3 swallows exceptions.
 */
package app.core.callbacks

import android.app.Activity
import android.text.TextUtils
import kotlin.jvm.internal.k_2
import androidx.core.util.Preconditions
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.core.Logger
import androidx.camera.video.Recorder
import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk
import androidx.camera.video.internal.compat.quirk.DeviceQuirks
import androidx.camera.video.internal.encoder.Encoder

// Handles multiple runnable actions switched by kind
class SwitchingRunnable(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val b = target as Camera2CameraImpl.StateCallback.ScheduledReopen
                // A cancelled reopen does nothing. checkState throws IllegalStateException if the
                // camera has left the REOPENING state since the reopen was scheduled.
                if (b.mCancelled) return
                Preconditions.checkState(b.`this$1`.`this$0`.mState == Camera2CameraImpl.InternalState.REOPENING, null)
                // This flag chooses between a forced open and a normal open; both pass true.
                if (b.`this$1`.shouldActiveResume()) {
                    b.`this$1`.`this$0`.tryForceOpenCameraDevice(true)
                } else {
                    b.`this$1`.`this$0`.tryOpenCameraDevice(true)
                }
            }
            1 -> {
                val b = target as Encoder
                Logger.d("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms")
                // Without the quirk, the timeout is only logged.
                if (DeviceQuirks.get(DeactivateEncoderSurfaceBeforeStopEncoderQuirk::class.java) != null) {
                    Recorder.notifyEncoderSourceStopped(b)
                }
            }
            // Kind 2 always throws.
            2 -> throw NullPointerException()
            3 -> {
                val ref = (target as v9.d_2).a
                try {
                    // If the reference yields null for the decor lookup or for the activity, run
                    // ends silently.
                    val decor = el.d_2.g(ref.get() as Activity?) ?: return
                    val activity = ref.get() as Activity? ?: return
                    for (view in v9.b_2.a(decor)) {
                        // Views for which k_2.A returns true are skipped.
                        if (k_2.A(view)) continue
                        var label = n9.e_2.h(view)
                        // An empty label falls back to the strings from v9.b_2.c joined with
                        // spaces.
                        if (label.length <= 0) {
                            label = TextUtils.join(" ", v9.b_2.c(view))
                        }
                        // Only labels from 1 to 300 characters are passed on, together with the
                        // activity's local class name.
                        if (label.length > 0 && label.length <= 300) {
                            v9.e_2.a_2.a(view, decor, activity.localClassName)
                        }
                    }
                } catch (e: Exception) {}
            }
            else -> com.ixrevan.sns.presentation.screen.preview.selfie.b_2.f(target as com.ixrevan.sns.presentation.screen.preview.selfie.b_2)
        }
    }
}
