/*
 * Shows a payment page in a web view and, when the rider leaves by back or by the top bar, fetches
 * the payment's status for the route's requestId and hands it back toward the wallet route. The
 * view model decodes its arguments once, when it is constructed. The composable only reads those
 * arguments and sends both exits through close.
 */
package tormevan.app.ui.screens.webpayment

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import components.TopBarWithAction
import dialog.DialogHost
import java.net.URLDecoder
import navigation.Navigator
import requests.launchRequest
import ride.status.WalletRepository

/** The payment page in a web view; leaving it takes the back end's status of the payment back to the wallet. */
class WebPaymentViewModel(
    savedStateHandle: SavedStateHandle,
    val walletRepository: WalletRepository,
    val dialogHost: DialogHost,
    val navigator: Navigator,
) : ViewModel() {
    /**
     * Decoded from the route's URL-encoded JSON argument when the view model is constructed, so an
     * argument that does not parse fails the view model's creation before the page is drawn.
     */
    val args: WebPaymentArgs = Moshi.Builder().build().adapter(WebPaymentArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder"), "utf-8"))!!

    /**
     * Nothing navigates until the status request succeeds. On success, the status goes to
     * navigateBackWithResult under RESULT, together with the wallet route.
     */
    fun close() = launchRequest(dialogHost, viewModelScope, request = { walletRepository.webPaymentStatus(args.requestId) }, onSuccess = {
        navigator.navigateBackWithResult(it, RESULT, "walletRoute/{argumentPlaceholder}")
    })

    companion object {
        const val ROUTE = "webPaymentRoute/{argumentPlaceholder}"
        const val RESULT = "WebPaymentResult"
    }
}

@Composable
fun WebPaymentScreen(model: WebPaymentViewModel = hiltViewModel()) {
    BackHandler(onBack = model::close)
    Column(Modifier.fillMaxSize()) {
        TopBarWithAction("", onBack = model::close)
        // Compose calls the factory only when it creates the view, so the page loads once rather
        // than on every recomposition.
        AndroidView({ WebView(it).apply { webViewClient = WebViewClient(); loadUrl(model.args.url) } }, Modifier.fillMaxSize())
    }
}
