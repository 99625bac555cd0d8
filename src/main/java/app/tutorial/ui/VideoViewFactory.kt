/*
 * AndroidView factory that returns the already built VideoView and does not use the supplied
 * Context.
 */
package app.tutorial.ui

import android.content.Context
import android.widget.VideoView

class VideoViewFactory(val view: VideoView) : (Context) -> VideoView {
    override fun invoke(context: Context): VideoView {
        return this.view
    }
}
