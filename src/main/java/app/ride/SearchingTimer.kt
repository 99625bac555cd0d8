package app.ride

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import time.TimeFormat

/** Counts the search's seconds on from [startSeconds] into [textState], once a second. */
class SearchingTimer(private val startSeconds: Int, private val textState: MutableState<String>) : Runnable {
    private val handler = Handler(Looper.getMainLooper())
    private var seconds = startSeconds

    fun start() {
        handler.postDelayed(this, 1000L)
    }

    fun stop() = handler.removeCallbacks(this)

    override fun run() {
        seconds++
        textState.value = TimeFormat.format(seconds)
        handler.postDelayed(this, 1000L)
    }
}

/** Stops the timer when the effect leaves. */
class SearchingTimerResult(private val timer: SearchingTimer) : DisposableEffectResult {
    override fun dispose() = timer.stop()
}
