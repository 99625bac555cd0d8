package dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.CardText
import app.ui.DialogButton
import app.ui.DialogCard
import androidx.compose.ui.res.stringResource
import goon.app.R

/**
 * Asks the rider to photograph an ID document: [onPositive] goes on to the ID scan, [onDismiss]
 * closes the dialog.
 */
@Composable
fun UploadIdDialog(onPositive: () -> Unit, onDismiss: () -> Unit) {
    DialogCard(onDismiss) {
        CardText(
            stringResource(R.string.upload_id_message),
            Modifier.padding(24.dp, 24.dp, 24.dp, 12.dp),
            textAlign = TextAlign.Center,
        )
        DialogButton(onClick = onPositive, text = stringResource(R.string.upload_id_button), modifier = Modifier.padding(top = 16.dp, bottom = 16.dp))
    }
}
