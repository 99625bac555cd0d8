package uikit

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import android.view.WindowManager
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import components.AppSwitch
import components.ProgressIndicator

private fun Context.findWindow(): Window? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context.window
        context = context.baseContext
    }
    return null
}

/** Colours the status and navigation bars with [color], with dark icons if [darkIcons]. */
@Composable
fun SystemBarsColor(color: Color, darkIcons: Boolean) = BarColors(color, color, darkIcons)

/** Colours the status bar (if [status] is given) and the navigation bar (if [navigation] is given). */
@Composable
internal fun BarColors(status: Color?, navigation: Color?, darkIcons: Boolean) {
    val window = LocalContext.current.findWindow() ?: return
    val view = LocalView.current
    SideEffect {
        val controller = WindowCompat.getInsetsController(window, view)
        if (status != null) {
            @Suppress("DEPRECATION")
            window.statusBarColor = status.toArgb()
            controller.isAppearanceLightStatusBars = darkIcons
        }
        if (navigation != null) {
            @Suppress("DEPRECATION")
            window.navigationBarColor = navigation.toArgb()
            controller.isAppearanceLightNavigationBars = darkIcons
        }
    }
}

/** Gives the system bars back the colours and icons they had when this screen came, as it leaves. */
@Composable
fun RestoreSystemBars() {
    val window = LocalContext.current.findWindow() ?: return
    val view = LocalView.current
    DisposableEffect(window) {
        @Suppress("DEPRECATION")
        val status = window.statusBarColor
        @Suppress("DEPRECATION")
        val navigation = window.navigationBarColor
        val controller = WindowCompat.getInsetsController(window, view)
        val lightStatus = controller.isAppearanceLightStatusBars
        val lightNavigation = controller.isAppearanceLightNavigationBars
        onDispose {
            @Suppress("DEPRECATION")
            window.statusBarColor = status
            @Suppress("DEPRECATION")
            window.navigationBarColor = navigation
            controller.isAppearanceLightStatusBars = lightStatus
            controller.isAppearanceLightNavigationBars = lightNavigation
        }
    }
}

/** Lets the window shrink above the keyboard while this screen is shown. */
@Composable
fun KeyboardStateEffect() {
    val window = LocalContext.current.findWindow() ?: return
    DisposableEffect(window) {
        val previous = window.attributes.softInputMode
        @Suppress("DEPRECATION")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        onDispose { window.setSoftInputMode(previous) }
    }
}

/** A switch that shows a spinner in its place while [isLoading]. */
@Composable
fun LoadingSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
    isLoading: Boolean = false,
) {
    if (isLoading) {
        ProgressIndicator(modifier)
    } else {
        AppSwitch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, enabled = enabled, colors = colors)
    }
}
