package tormevan.core.ui.screens.mandatoryupdate

import androidx.compose.runtime.Composable
import app.ui.ActionDialog
import dialogs.LocalDialogColors
import dialogs.buttonColor
import zoneinfo.ZoneInfoStrings

/** Translation keys of the mandatory update dialog's texts; the message takes the required version. */
const val UPDATE_TITLE_KEY = "update.required.title"
const val UPDATE_MESSAGE_KEY = "update.required.message"
const val UPDATE_BUTTON_KEY = "update.required.button"

/**
 * Tells the rider that this version of the app may no longer be used and that [args]' version is
 * required; it can't be dismissed, its one button calls [onUpdate].
 */
@Composable
fun MandatoryUpdateDialog(args: MandatoryUpdateDialogArgs, translations: ZoneInfoStrings, onUpdate: () -> Unit) {
    ActionDialog(
        onClick = {},
        anim = translations[UPDATE_TITLE_KEY],
        title = translations[UPDATE_MESSAGE_KEY].format(args.requiredVersion),
        stopButton = translations[UPDATE_BUTTON_KEY],
        stopCallback = onUpdate,
        stopColor = buttonColor(LocalDialogColors.current?.positiveButton),
        enabledState = false,
        checkedState = false,
    )
}
