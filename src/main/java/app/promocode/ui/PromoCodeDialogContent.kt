package app.promocode.ui

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.sahrepromocode.ShareButtons

@Composable
fun PromoCodeDialogContent(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onAction: () -> Unit,
) {
    // All four callbacks go straight to ShareButtons, with no wrapping or guarding here.
    ShareButtons(
        onDismiss = onDismiss,
        onConfirm = onConfirm,
        onCancel = onCancel,
        onAction = onAction,
    )
}
