package logging

import android.util.Log

/** Writes the app's debug lines to the device log. */
object Logger {
    fun debug(message: String) = log(message)

    fun log(message: String) {
        Log.d("Rider", message)
    }

    /** Writes [throwable] to the device log as an error. */
    fun error(throwable: Throwable) {
        Log.e("Rider", throwable.message, throwable)
    }
}
