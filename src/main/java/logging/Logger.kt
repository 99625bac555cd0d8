package logging

import android.util.Log

/** Writes the app's debug lines to the device log. */
object Logger {
    fun log(message: String) {
        Log.d("Rider", message)
    }

    fun error(throwable: Throwable) {
        Log.e("Rider", throwable.message, throwable)
    }
}
