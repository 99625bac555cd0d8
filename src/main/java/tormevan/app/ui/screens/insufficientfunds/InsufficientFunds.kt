/*
 * Shows the insufficient-funds dialog with the balance and the amount the ride needs, both read
 * from the route's JSON argument. Top up closes the dialog and opens the wallet for the same flow
 * with the missing amount in minor units. Cancel only closes the dialog.
 */
package tormevan.app.ui.screens.insufficientfunds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.AppText
import com.squareup.moshi.Moshi
import components.ActionButton
import java.net.URLDecoder
import java.util.Locale
import kotlin.math.roundToLong
import localization.localizedString
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routeTo
import tormevan.app.ui.screens.wallet.WalletArgs
import translation.TranslationRepository

/**
 * Tells the rider the balance doesn't cover what the ride needs: top up opens the wallet for the
 * flow with the missing amount to pay; cancel closes the dialog.
 */
class InsufficientFundsViewModel(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val translationRepository: TranslationRepository,
) : ViewModel() {
    /**
     * The route argument is URL-encoded JSON; a missing argument, JSON null or undecodable text
     * fails here while the view model is built.
     */
    val args: InsufficientFundsArgs = Moshi.Builder().build().adapter(InsufficientFundsArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder"), "utf-8"))!!

    /** What is missing, in minor units: the amount the back end says is needed (a debt to cover). */
    val missingAmount: Long get() = (args.requiredAmount * 100).roundToLong().coerceAtLeast(0L)

    /**
     * Pops this dialog before navigating, so the wallet replaces it on the stack. missingAmount
     * turns requiredAmount 7.25 into 725 and -3.0 into 0.
     */
    fun topUp() {
        close()
        navigator.navigate(routeTo(WalletArgs(args.flow, requiredAmount = missingAmount)))
    }

    /**
     * Pops up to and including this route, whatever pattern arguments it was opened with.
     */
    fun close() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        const val ROUTE = "insufficientFundsRoute/{argumentPlaceholder}"
    }
}

@Composable
fun InsufficientFundsDialog(model: InsufficientFundsViewModel = hiltViewModel()) {
    val strings by model.translationRepository.translations().collectAsStateWithLifecycle()
    // Locale.ROOT keeps a dot as the separator on every device: 7.25 shows as "7.25" and 3.0 as
    // "3.00".
    val amount = { value: Double -> String.format(Locale.ROOT, "%.2f", value) }
    Column(Modifier.background(Color.White).padding(24.dp)) {
        AppText(localizedString(strings, "insufficient.funds.title"))
        AppText(localizedString(strings, "payment.methods.balance") + ": " + amount(model.args.balance))
        // Shows requiredAmount as sent, so a negative value appears negative here while the wallet
        // receives 0.
        AppText(localizedString(strings, "insufficient.funds.required") + ": " + amount(model.args.requiredAmount))
        ActionButton(localizedString(strings, "wallet.add.balance"), onClick = model::topUp)
        ActionButton(localizedString(strings, "insufficient.funds.cancel"), onClick = model::close)
    }
}
