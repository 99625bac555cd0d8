package dialogs

import androidx.compose.runtime.Composable
import app.ui.ActionDialog
import zoneinfo.ZoneInfoStrings

/** A payment went through: its [amount] under the success title, one button that closes it. */
@Composable
fun PaymentSuccessDialog(strings: ZoneInfoStrings, amount: String, onDismissRequest: () -> Unit) {
    ActionDialog(
        onClick = onDismissRequest,
        anim = strings["payment.success"],
        title = amount,
        stopButton = strings[DEFAULT_BUTTON_KEY],
        stopCallback = onDismissRequest,
    )
}
