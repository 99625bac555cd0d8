/*
 * Shows a payment error as a result card with a warning emoji. The message and button label are
 * looked up by key in the view model's UI strings, which are collected with lifecycle awareness so
 * the text updates when those strings change. The button press and the dismissal go to separate
 * view model handlers.
 */
package paymenterror

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.ResultCard
import localization.getString
import tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel

@Composable
public fun PaymentErrorScreen(model: PaymentErrorViewModel = hiltViewModel<PaymentErrorViewModel>()) {
  val state by model.stringsRepository.uiStrings.collectAsStateWithLifecycle()
  ResultCard(
    message = getString(state, "payment.error"),
    buttonText = getString(state, "alert.ok"),
    onClick = {
        model.onPositiveButtonClick()
    },
    onDismiss = {
        model.onDismissRequest()
    },
    emoji = "⚠️",
  )
}
