package driver

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import tormevan.app.features.SecondActivity

/**
 * The device's screen and touch: starts the app (RiderApplication from the manifest, then
 * SecondActivity) against the back-end stand-in and reads commands from standard input —
 * tap TEXT or X,Y, type TEXT, back, wait MS, shot FILE.png, link URL, quit — printing the texts on screen after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppDriver {

    companion object {
        @BeforeClass
        @JvmStatic
        fun start() = startBackEnd()
    }

    @Test
    fun drive() {
        val activity = startApp()
        report(activity)
        for (line in generateSequence(::readLine)) {
            val command = line.trim().substringBefore(' ')
            val argument = line.trim().substringAfter(' ', "")
            when (command) {
                "tap" -> tap(argument)
                "type" -> type(argument)
                "back" -> pressBack()
                "wait" -> settle(argument.toLong())
                "shot" -> shot(File(argument))
                "link" -> openLink(argument)
                "quit" -> break
                "" -> continue
                else -> println("? commands: tap TEXT or X,Y, type TEXT, back, wait MS, shot FILE.png, link URL, quit")
            }
            settle(500)
            report(activity)
        }
    }

    private var toasts = 0

    /** Prints the intents the app started for other apps, a new toast, and the screen. */
    private fun report(activity: SecondActivity) {
        generateSequence { shadowOf(activity.application).nextStartedActivity }.forEach { println("(opened $it)") }
        if (ShadowToast.shownToastCount() > toasts) println("(toast: ${ShadowToast.getTextOfLatestToast()})")
        toasts = ShadowToast.shownToastCount()
        composeError()?.let { println("(the screen stopped on an error:)"); it.printStackTrace(System.out) }
        println(if (activity.isFinishing) "(the app has closed)" else screen())
    }

    private fun screen(): String = shown().joinToString("\n", "--- screen ---\n", "\n---") { "  " + it.text }

    /** Draws every window where its gravity puts it, dimmed under the top dialog that dims, into a PNG at [file]. */
    private fun shot(file: File) {
        val all = windows()
        val metrics = all.first().resources.displayMetrics
        val screen = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val dimmed = all.indexOfLast { (it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0 }
        all.forEachIndexed { index, root ->
            val params = root.layoutParams as WindowManager.LayoutParams
            if (index == dimmed) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            val at = Rect().also { Gravity.apply(params.gravity, root.width, root.height, screen, params.x, params.y, it) }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}

/** Runs the driver; exec:java calls it (README: start). */
fun main() {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    System.setProperty("java.awt.headless", "true")
    val result = JUnitCore.runClasses(AppDriver::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
