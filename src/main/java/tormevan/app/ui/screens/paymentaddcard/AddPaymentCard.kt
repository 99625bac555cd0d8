/*
 * Collects card details into Compose state, checks them locally, then has Stripe tokenize the card
 * and the back end store it. The new method's id goes back to the payment method screen. Route
 * arguments travel as URL-encoded JSON through the companion's route and from, which must stay
 * symmetric. A submit stores either a translation key for the first invalid field or runs one
 * request, with inProgress covering it.
 */
package tormevan.app.ui.screens.paymentaddcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.AppText
import app.usecases.CardValidator
import app.usecases.PaymentTokenizer
import com.squareup.moshi.Moshi
import components.ActionButton
import components.TopBarWithAction
import dialog.DialogHost
import java.net.URLDecoder
import java.net.URLEncoder
import localization.localizedString
import navigation.NavigationCommand
import navigation.Navigator
import requests.launchRequest
import stripe.StripeRepository
import theme.AppColors
import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel
import translation.TranslationRepository

/** The card form's arguments: the service the payment methods are opened for. */
data class AddPaymentCardArgs(val serviceType: String?) {
    companion object {
        const val ROUTE = "paymentAddCardRoute/{argumentPlaceholder}"
        /**
         * A generic Map adapter: values come back as Moshi reads them, so serviceType must be a
         * JSON string or null.
         */
        private val json = Moshi.Builder().build().adapter(Map::class.java)

        /**
         * Builds {"serviceType": …} as JSON, then URL-encodes it so the quotes, braces and colons
         * survive as the single path segment that replaces {argumentPlaceholder}.
         */
        fun route(args: AddPaymentCardArgs) =
            ROUTE.replace("{argumentPlaceholder}", URLEncoder.encode(json.toJson(mapOf("serviceType" to args.serviceType)), "utf-8"))

        /**
         * Reverses route. A missing argument fails in decode, JSON null fails the !!, and a
         * non-string serviceType fails the cast.
         */
        fun from(encoded: String?) = AddPaymentCardArgs(json.fromJson(URLDecoder.decode(encoded, "utf-8"))!!["serviceType"] as String?)
    }
}

/**
 * Adds a card: the [CardValidator] refuses malformed details before Stripe sees them, Stripe
 * ([PaymentTokenizer]) turns the card into a payment method, the back end keeps it, and its id goes
 * back to the payment method route.
 */
class AddPaymentCardViewModel(
    savedStateHandle: SavedStateHandle,
    private val cardValidator: CardValidator,
    private val paymentTokenizer: PaymentTokenizer,
    private val stripeRepository: StripeRepository,
    private val dialogHost: DialogHost,
    private val navigator: Navigator,
    val translationRepository: TranslationRepository,
) : ViewModel() {
    val args = AddPaymentCardArgs.from(savedStateHandle.get<String>("argumentPlaceholder"))
    /**
     * Compose state, so each typed character recomposes the field that shows it.
     */
    var number by mutableStateOf("")
    var expiry by mutableStateOf("")
    var cvc by mutableStateOf("")

    /** The translation key of what is wrong with the card, null when nothing is. */
    var error by mutableStateOf<String?>(null)
    var inProgress by mutableStateOf(false)

    /**
     * Checks number, then expiry, then CVC and keeps only the first failure's key, so a bad number
     * hides a bad expiry until it is corrected.
     */
    fun submit() {
        error = when {
            !cardValidator.isValidNumber(number) -> "card.number.invalid"
            !cardValidator.isValidExpiry(expiry) -> "card.expiry.invalid"
            !cardValidator.isValidCvc(cvc) -> "card.cvc.invalid"
            else -> null
        }
        // Stops before any network call; Stripe only sees details the validator accepted.
        if (error != null) return
        // On success, the new payment method id is sent back under CARD_ADDED_RESULT, the key
        // PaymentMethodRoute watches, to PAYMENT_METHOD_ROUTE.
        dialogHost.launchRequest(
            viewModelScope,
            onStart = { inProgress = true },
            request = { stripeRepository.addCard(paymentTokenizer.tokenize(number, expiry, cvc)) },
            onSuccess = { response ->
                navigator.navigateBackWithResult(response.selectedPaymentMethodId, PaymentMethodViewModel.CARD_ADDED_RESULT, PAYMENT_METHOD_ROUTE)
            },
            onFinish = { inProgress = false },
        )
    }

    fun back() = navigator.navigate(NavigationCommand.PopBackStack(AddPaymentCardArgs.ROUTE, true))

    /**
     * Has to equal the payment method route's pattern, because it names the destination that gets
     * the result.
     */
    private companion object { const val PAYMENT_METHOD_ROUTE = "paymentMethodRoute/{argumentPlaceholder}" }
}

@Composable
fun AddPaymentCardScreen(model: AddPaymentCardViewModel = hiltViewModel()) {
    val strings by model.translationRepository.translations().collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize()) {
        TopBarWithAction(localizedString(strings, "card.add.title"), onBack = model::back)
        Column(Modifier.padding(16.dp)) {
            // Each triple is a translation key, the current value and its setter, so the three
            // fields share one layout.
            listOf(
                Triple("card.number", model.number) { v: String -> model.number = v },
                Triple("card.expiry", model.expiry) { v: String -> model.expiry = v },
                Triple("card.cvc", model.cvc) { v: String -> model.cvc = v },
            ).forEach { (key, value, onChange) ->
                OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(localizedString(strings, key)) })
            }
            // error holds a key, so the message is translated at display time.
            model.error?.let { AppText(localizedString(strings, it), color = AppColors.accent) }
            // Disabled while inProgress, so a second tap can't start a second tokenize-and-save
            // request.
            ActionButton(localizedString(strings, "card.add.save"), onClick = model::submit, enabled = !model.inProgress, loading = model.inProgress)
        }
    }
}
