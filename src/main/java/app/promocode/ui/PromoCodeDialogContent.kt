/*
 * Shows the share buttons, handing each of the four click callbacks (Facebook, SMS, email, more)
 * straight to ShareButtons without wrapping or changing them.
 */
package app.promocode.ui

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.sahrepromocode.ShareButtons

@Composable
fun PromoCodeDialogContent(
    onFacebookClick: () -> Unit,
    onSmsClick: () -> Unit,
    onEmailClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    ShareButtons(
        onFacebookClick = onFacebookClick,
        onSmsClick = onSmsClick,
        onEmailClick = onEmailClick,
        onMoreClick = onMoreClick,
    )
}
