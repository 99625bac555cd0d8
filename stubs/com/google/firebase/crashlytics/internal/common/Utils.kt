// Stands in for Firebase Crashlytics' internal helpers (com.google.firebase:firebase-crashlytics).
package com.google.firebase.crashlytics.internal.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object Utils {
    /** Runs the continuations of the tasks Crashlytics waits for. */
    @JvmField
    val TASK_CONTINUATION_EXECUTOR_SERVICE: ExecutorService = Executors.newSingleThreadExecutor()
}
