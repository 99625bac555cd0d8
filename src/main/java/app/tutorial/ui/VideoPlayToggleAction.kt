/*
 * Tap handler for the video that pauses when the flag is true, and seeks to 1 ms and starts when
 * it is false. The flag is then flipped, so it records which of the two actions happened last.
 */
package app.tutorial.ui

import android.widget.VideoView
import androidx.compose.runtime.MutableState

class VideoPlayToggleAction(val view: VideoView, val playing: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        if (this.playing.value) {
            this.view.pause()
        } else {
            this.view.seekTo(1)
            this.view.start()
        }
        this.playing.value = !this.playing.value
    }
}
