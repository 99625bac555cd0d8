package startup

/**
 * Runs the application's start tasks.
 */
object StartupRunner {
    fun run(task: () -> Unit) {
        task()
    }
}
