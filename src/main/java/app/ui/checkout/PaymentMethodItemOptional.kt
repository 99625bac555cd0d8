package app.ui.checkout

import androidx.compose.runtime.Composable
import zoneinfo.ZoneInfoStrings

/** The payment method row for texts that may be missing (the vehicle card's): a missing one shows empty. */
@Composable
fun PaymentMethodItem(strings: ZoneInfoStrings, cardNumber: String?, name: String?, cardType: String?, onClick: () -> Unit) =
    PaymentMethodItem(strings, cardNumber.orEmpty(), name, cardType.orEmpty(), onClick)
