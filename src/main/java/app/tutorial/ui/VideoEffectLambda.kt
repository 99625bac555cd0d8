/*
 * DisposableEffect body that does nothing on entry and returns a VideoViewDisposer for the view,
 * whose dispose runs when the effect leaves composition.
 */
package app.tutorial.ui

import android.widget.VideoView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class VideoEffectLambda(val view: VideoView) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return VideoViewDisposer(this.view)
    }
}
