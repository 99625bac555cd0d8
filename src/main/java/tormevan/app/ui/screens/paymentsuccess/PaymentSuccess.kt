/*
 * Carries a payment's reference and an optional return route into a success screen and back out.
 * route writes the two values as a JSON object, URL-encodes it and puts it in the route's
 * placeholder; args undoes both steps. The view model calls args with the placeholder's value from
 * its SavedStateHandle. The screen shows a localized title, the raw reference and a done button
 * that pops the back stack.
 */
package tormevan.app.ui.screens.paymentsuccess

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.squareup.moshi.Moshi
import components.ActionButton
import java.net.URLDecoder
import java.net.URLEncoder
import localization.localizedString
import navigation.NavigationCommand
import navigation.Navigator
import app.ui.AppText
import translation.TranslationRepository

/** A payment that went through ([referenceId]); done, the app goes back to [returnRoute] (else one step back). */
data class PaymentSuccessArgs(val referenceId: String, val returnRoute: String? = null)

/** The payment success route and the command that opens it. */
object PaymentSuccessDestination {
    const val ROUTE = "paymentSuccessRoute/{argumentPlaceholder}"

    /**
     * An untyped map adapter, so values come back as plain objects and are cast when read.
     */
    private val json = Moshi.Builder().build().adapter(Map::class.java)

    fun route(args: PaymentSuccessArgs) = NavigationCommand.Navigate(
        ROUTE.replace("{argumentPlaceholder}", URLEncoder.encode(json.toJson(mapOf("referenceId" to args.referenceId, "returnRoute" to args.returnRoute)), "utf-8")),
    )

    /**
     * A missing or null returnRoute both come back as null through the nullable cast; a missing
     * referenceId, an absent placeholder or a body that decodes to JSON null throws instead.
     */
    fun args(encoded: String?): PaymentSuccessArgs =
        json.fromJson(URLDecoder.decode(encoded, "utf-8"))!!.let { PaymentSuccessArgs(it["referenceId"] as String, it["returnRoute"] as String?) }
}

class PaymentSuccessViewModel(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val translationRepository: TranslationRepository,
) : ViewModel() {
    val args = PaymentSuccessDestination.args(savedStateHandle.get<String>("argumentPlaceholder"))

    /**
     * With a returnRoute, that route is passed with the flag false; without one, this screen's own
     * ROUTE is passed with the flag true.
     */
    fun done() = navigator.navigate(NavigationCommand.PopBackStack(args.returnRoute ?: ROUTE, args.returnRoute == null))

    private companion object { const val ROUTE = PaymentSuccessDestination.ROUTE }
}

@Composable
fun PaymentSuccessScreen(model: PaymentSuccessViewModel = hiltViewModel()) {
    val strings by model.translationRepository.translations().collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        AppText(localizedString(strings, "payment.success.title"))
        AppText(model.args.referenceId)
        ActionButton(localizedString(strings, "payment.success.done"), onClick = model::done)
    }
}
