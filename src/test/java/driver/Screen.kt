package driver

import android.os.Looper
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.SemanticsActions
import android.view.KeyEvent
import android.view.MotionEvent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import backend.BackEnd
import java.time.Duration
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import rest.BaseUrls
import tormevan.app.features.SecondActivity

/*
 * The device under the app, for the driver and the tests: the back end, the start, time passing
 * and what the windows show.
 */

/** Starts the back-end stand-in and points the app at it; before the application builds its REST clients. */
fun startBackEnd() {
    if (System.getProperty(BaseUrls.PROPERTY) == null) System.setProperty(BaseUrls.PROPERTY, BackEnd.start().url)
}

/** Starts SecondActivity in the application Robolectric made from the manifest, and lets it load. */
fun startApp(): SecondActivity {
    // Frames come as time passes (settle), not at once: the splash's spinner never stops.
    ShadowChoreographer.setPaused(true)
    // With a picture for the camera stand-in (camera.image), the device has a camera the rider allowed.
    if (System.getProperty("camera.image") != null) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
    }
    // With a position (device.location=LAT,LNG), location is on, allowed, and the device stands there.
    System.getProperty("device.location")?.split(',')?.map { it.toDouble() }?.let { (lat, lng) ->
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(
            android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            },
        )
    }
    // A device starts the manifest's content providers with the process; Robolectric doesn't.
    Robolectric.setupContentProvider(InitializationProvider::class.java, "goon.app.androidx-startup")
    // With a link (device.link=URL), the app opens as a tap on that link opens it.
    val link = System.getProperty("device.link")?.let { linkIntent(it) ?: throw AssertionError("no activity of the app opens $it") }
    started = Robolectric.buildActivity(SecondActivity::class.java, link?.first).setup()
    settle(1500)
    return started.get()
}

private lateinit var started: ActivityController<SecondActivity>

/** The intent a tap on [link] hands the app, with the activity the manifest's filters choose for it; null when none does. */
private fun linkIntent(link: String): Pair<Intent, ActivityInfo>? {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
    val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo ?: return null
    return intent.setClassName(info.packageName, info.name) to info
}

/** A tap on [link] while the app runs: its launch mode hands the started activity the link (onNewIntent). */
fun openLink(link: String) {
    val (intent, info) = linkIntent(link) ?: return println("(no activity of the app opens $link)")
    if (info.launchMode == ActivityInfo.LAUNCH_MULTIPLE) return println("(the link starts another ${info.name})")
    started.newIntent(intent)
}

/** Lets [ms] pass on the main looper's clock and in real time, for the requests' threads. */
fun settle(ms: Long) {
    var left = ms
    while (left > 0) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        left -= 50
    }
}

/** The root views of the app's windows, bottom to top (the activity, then dialogs). */
@Suppress("UNCHECKED_CAST")
fun windows(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
    // The activity's window lies under its dialogs, even those shown before it was added.
    return views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
        .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }
}

/** Each text on screen with the view that shows it and its centre in that view's window. */
data class Shown(val text: String, val root: View, val x: Float, val y: Float, val node: SemanticsNode?)

fun shown(): List<Shown> = windows().flatMap { root -> layOut(root); views(root).flatMap { shownIn(root, it) } }

/** The paused choreographer lays a window out only on a touch or a draw; a device would have drawn it. */
fun layOut(root: View) {
    if (root.width == 0 || root.height == 0) return
    root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)))
}

fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

fun shownIn(root: View, view: View): List<Shown> = when {
    view is ViewRootForTest -> nodes(view.semanticsOwner.rootSemanticsNode).mapNotNull { node ->
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        val bounds = node.boundsInWindow
        texts.filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotEmpty() }
            ?.let { Shown(it, root, bounds.center.x, bounds.center.y, node) }
    }
    view is TextView && view.isShown && view.text.isNotBlank() -> {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        listOf(Shown(view.text.toString(), root, at[0] + view.width / 2f, at[1] + view.height / 2f, null))
    }
    // Robolectric draws no web page: the address it loaded stands for it.
    view is android.webkit.WebView -> listOf(Shown("(web page ${shadowOf(view).lastLoadedUrl})", root, view.width / 2f, view.height / 2f, null))
    else -> emptyList()
}

fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

/** The first switch on screen (an add-on's), null without one. */
fun switchNode(): SemanticsNode? = windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
    .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
    .firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

fun find(text: String): Shown? = shown().let { all ->
    all.lastOrNull { it.text == text } ?: all.lastOrNull { it.text.contains(text, ignoreCase = true) }
}

/** A finger's touch on the centre of the topmost text that is [text] (or else holds it). */
fun tap(text: String) {
    // "x,y": a point of the top window, for what shows no text (an icon).
    val point = Regex("(\\d+),(\\d+)").matchEntire(text)?.groupValues?.let { Shown(text, windows().last(), it[1].toFloat(), it[2].toFloat(), null) }
    val target = point ?: find(text) ?: return println("no text \"$text\" on screen")
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time + 50, action, target.x, target.y, 0)
        target.root.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** The back key, to the topmost window. */
fun pressBack() = windows().last().let { top ->
    for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
}

/** Types [text] into the focused text field (else the first one on screen). */
fun type(text: String) {
    val fields = windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
        .filter { it.config.getOrNull(SemanticsActions.SetText) != null }
    val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull()
        ?: return println("no text field on screen")
    // As a keyboard does: at the cursor, where the field has one.
    val typed = field.config.getOrNull(SemanticsActions.InsertTextAtCursor)?.action?.invoke(AnnotatedString(text)) == true
    if (!typed) field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
}

/** What stopped a window's composition: Compose keeps it and no longer draws, where a device would crash. */
fun composeError(): Throwable? = windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().firstNotNullOfOrNull { view ->
    val recomposer = Class.forName("androidx.compose.ui.platform.WindowRecomposer_androidKt")
        .getMethod("findViewTreeCompositionContext", View::class.java).invoke(null, view) ?: return@firstNotNullOfOrNull null
    val state = recomposer.javaClass.getDeclaredField("errorState").apply { isAccessible = true }.get(recomposer)
    state?.javaClass?.declaredFields?.firstNotNullOfOrNull { field -> field.isAccessible = true; field.get(state) as? Throwable }
}
