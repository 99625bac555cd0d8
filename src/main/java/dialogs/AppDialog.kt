package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import app.ui.ActionDialog
import dialog.DialogResult
import dialogtheme.DialogColors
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
    val primary = colors?.positiveButton.color().takeOrElse { LocalThemeColors.current.surface }
    val secondary = colors?.negativeButton.color().takeOrElse { LocalThemeColors.current.surface }
    ActionDialog(
        onClick = { onResult(DialogResult(args.callback, false)) },
        drawable = (args.icon as? DialogIcon.EmojiDialogIcon)?.emoji,
        anim = args.title?.let { translations[it] },
        title = args.message?.let { translations[it] },
        stopButton = translations[args.primaryButton ?: args.positiveButtonText ?: DEFAULT_BUTTON_KEY],
        stopCallback = { onResult(DialogResult(args.callback, true)) },
        stopColor = primary,
        secondButton = args.secondaryButton?.let { translations[it] },
        secondCallback = { onResult(DialogResult(args.callback, false)) },
        secondColor = secondary,
    )
}

/** A packed colour of the settings as a Compose colour; unspecified when there is none. */
internal fun Long?.color(): Color = if (this == null) Color.Unspecified else Color(toULong())
