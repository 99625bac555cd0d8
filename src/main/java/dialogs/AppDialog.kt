package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import app.ui.ActionDialog
import dialog.DialogResult
import dialogtheme.DialogColors
import theme.AppThemeColors
import theme.LocalThemeColors
import tormevan.core.data.DialogIcon
import tormevan.core.ui.screens.apierror.DialogArgs
import zoneinfo.ZoneInfoStrings

/** The dialog colours of the rider settings, as the app's root provides them; null outside it. */
val LocalDialogColors: ProvidableCompositionLocal<DialogColors?> = staticCompositionLocalOf { null }

/** The translation key of the button a dialog shows when its args name none. */
const val DEFAULT_BUTTON_KEY = "alert.ok"

/**
 * The dialog [args] describe, its texts looked up in [translations] (a text that is no key shows
 * as it is): the emoji icon, the title, the message, the primary button and, when named, the
 * secondary one. [onResult] gets what the user chose, keyed by args.callback: the primary button is
 * positive; the secondary button, back and a tap outside are not.
 */
@Composable
fun AppDialog(args: DialogArgs, translations: ZoneInfoStrings, onResult: (DialogResult) -> Unit) {
    val colors = LocalDialogColors.current
    ActionDialog(
        onClick = { onResult(DialogResult(args.callback, false)) },
        drawable = (args.icon as? DialogIcon.EmojiDialogIcon)?.emoji,
        anim = args.title?.let { translations[it] },
        title = args.message?.let { translations[it] },
        stopButton = translations[args.primaryButton ?: args.positiveButtonText ?: DEFAULT_BUTTON_KEY],
        stopCallback = { onResult(DialogResult(args.callback, true)) },
        stopColor = buttonColor(colors?.positiveButton),
        secondButton = args.secondaryButton?.let { translations[it] },
        secondCallback = { onResult(DialogResult(args.callback, false)) },
        secondColor = buttonColor(colors?.negativeButton),
    )
}

/**
 * A dialog button's colour: [packed] from the rider settings, else the theme's primary colour,
 * else the default theme's (before the settings are there, the theme's colours are unspecified).
 */
@Composable
fun buttonColor(packed: Long?): Color =
    (if (packed == null) Color.Unspecified else Color(packed.toULong()))
        .takeOrElse { LocalThemeColors.current.primary }
        .takeOrElse { AppThemeColors.Default.primary }
