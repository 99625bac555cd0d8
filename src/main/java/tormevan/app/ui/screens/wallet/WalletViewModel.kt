package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.FloatingWindow
import app.wallet.RequestWebPaymentAction
import app.wallet.UserRefreshLoop
import localization.localizedString
import navigation.routeTo
import tormevan.app.data.payment.ChargeResponse
import tormevan.app.ui.screens.webpayment.WebPaymentArgs
import tormevan.app.ui.screens.webpayment.WebPaymentViewModel
import com.squareup.moshi.Moshi
import dialog.DialogHost
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import navigation.Navigator
import payments.StripeConfig
import requests.launchRequest
import ride.status.WalletRepository
import stripe.StripeRepository
import tormevan.app.data.payment.WalletResponse
import tormevan.app.data.user.User
import tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel
import translation.TranslationRepository

/**
 * The wallet: the rider's balance and debt, the wallet's payment provider, top-up, paying a debt
 * or the route's required amount, and auto top-up. The wallet and the user are fetched as it
 * opens, the user again every 60 s ([UserRefreshLoop]). What the screen is busy with is [currentState].
 */
class WalletViewModel(
    savedStateHandle: SavedStateHandle,
    val userRepository: WalletRepository,
    val stripeRepository: StripeRepository,
    val requestExecutor: DialogHost,
    val navigator: Navigator,
    val translationRepository: TranslationRepository,
) : ViewModel() {

    /** What the wallet is doing; each step has its "in progress" form right after it. */
    enum class Action {
        None, Debt, DebtInProgress, AddEditCard, AddEditCardInProgress, PromoAddCard, PromoAddCardInProgress,
        AutoTopUp, AutoTopUpInProgress, TopUp, TopUpInProgress, PayRequiredAmount;

        /** The in-progress form of a step; the others stay as they are. */
        fun toProcessing(): Action = when (this) {
            Debt, AddEditCard, PromoAddCard, AutoTopUp, TopUp -> entries[ordinal + 1]
            else -> this
        }
    }

    /** The screen's one-off states: Google Pay readiness and a payment that went through. */
    data class ScreenState(val isGooglePayReady: Boolean? = null, val paymentSuccess: PaymentSuccess? = null)

    /** A payment that went through, with the amount charged. */
    data class PaymentSuccess(val amount: String)

    val args: WalletArgs = Moshi.Builder().build().adapter(WalletArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder"), "utf-8"))!!

    val wallet: StateFlow<WalletResponse?> = userRepository.wallet.asStateFlow()

    val user: StateFlow<User?> = userRepository.user.asStateFlow()

    val stripeConfig = StripeConfig()

    var currentState: Action by mutableStateOf(Action.None)

    val uiState: StateFlow<Action> =
        snapshotFlow { currentState }.stateIn(viewModelScope, SharingStarted.Eagerly, Action.None)

    /** The chosen top-up option, -1 for none. */
    var selectedOptionIndex by mutableIntStateOf(-1)

    /** A typed top-up amount (minor units). */
    var customAmount by mutableStateOf("")

    /** Adding a card charges the wallet's fixed amount instead of its minimum. */
    var useFixedAmount by mutableStateOf(false)

    var requiredAmountShown by mutableStateOf(false)

    private val screen = MutableStateFlow(ScreenState())

    fun screenState(): StateFlow<ScreenState> = screen

    /** Once the user is loaded: false while the route's required amount hasn't been asked for yet. */
    val payRequired = user.filterNotNull().map { requiredAmountShown }

    init {
        viewModelScope.launch { load() }
        viewModelScope.launch { UserRefreshLoop(this@WalletViewModel)(this) }
        viewModelScope.launch { loadOnReturn() }
        viewModelScope.launch { wallet.collect { if (it?.card != null) onCard() } }
    }

    /** Back on the wallet from a screen (not a dialog), the wallet is fetched again: a card chosen or added there shows. */
    private suspend fun loadOnReturn() = navigator.awaitNavController().currentBackStackEntryFlow
        .filter { it.destination !is FloatingWindow }
        .map { it.destination.route == ROUTE }
        .distinctUntilChanged().drop(1).filter { it }
        .collect { load() }

    /** The wallet came with a card while the promo code waited for one: the promo code screen opens and the step ends. */
    private fun onCard() {
        if (currentState != Action.PromoAddCard) return
        navigator.navigate(NavigationCommand.Navigate(ADD_PROMO_CODE_ROUTE))
        Snapshot.withMutableSnapshot { updateMode(Action.None) }
    }

    private fun load() = launchRequest(requestExecutor, viewModelScope, request = {
        userRepository.fetchUser()
        userRepository.refresh()
    })

    fun currentMode(): Action = currentState

    fun updateMode(mode: Action) {
        currentState = mode
    }

    fun setInProgress(action: Action) = updateMode(action)

    /** Runs the auto top-up change with its progress and failure steps. */
    val dialogState: DialogHost get() = requestExecutor

    fun back() = BackButtonAction(this)()

    /** The top-up sheet opens with the first option chosen. */
    fun openTopUp() = Snapshot.withMutableSnapshot { selectedOptionIndex = 0 }

    fun selectPaymentMethod(index: Int) = TopUpOptionAction(this)(index)

    fun addPayment() = TopUpAddBalanceAction(this)()

    fun payDebt() = PayDebtAction(this)()

    /** The rider's payment methods, for this wallet's service. */
    fun openPaymentMethods() = PaymentMethodClickHandler(this)()

    /** The promo code screen once a card is there; without one a card is added or chosen first ([onCard]). */
    fun showPromo() {
        if (wallet.value?.card != null) return navigator.navigate(NavigationCommand.Navigate(ADD_PROMO_CODE_ROUTE))
        Snapshot.withMutableSnapshot { updateMode(Action.PromoAddCard) }
        openPaymentMethods()
    }

    fun setAutoTopUp(enabled: Boolean) = AutoTopUpCheckedChangeHandler(this)(enabled)

    /** Applies [update] to the wallet shown. */
    fun send(tag: Any?, update: (WalletResponse?) -> WalletResponse?) = userRepository.wallet.update(update)

    /** Pays the route's required amount ([amount]) through Stripe's sheet; the charge reads it from [args]. */
    fun payAmount(amount: Long) {
        if (amount > 0L) presentPayment()
    }

    /** Once the wallet is there, the route's required amount is paid. */
    suspend fun payRequiredAmountContinuation() {
        wallet.filterNotNull().first()
        payAmount(args.requiredAmount)
    }

    /** Stripe's sheet, or for a web provider the web payment page ([payOnWebPage]). */
    fun presentPayment() {
        if (wallet.value?.provider in listOf("STRIPE", "NO_PROVIDER", null)) stripeConfig.presentPaymentSheet()
        else onStripePaymentMethod(WEB_PAYMENT)
    }

    val webPaymentRepository: WalletRepository get() = userRepository

    val walletRepository: WalletRepository get() = userRepository

    /** Requests a web payment of [amount], shows its page and answers once the rider left it paid. */
    suspend fun payOnWebPage(amount: Long): ChargeResponse {
        val request = RequestWebPaymentAction(this, user.value?.phone.orEmpty(), amount)()
        navigator.navigate(routeTo(WebPaymentArgs(request.requestId, request.url.orEmpty())))
        val results = navigator.resultsFor(ROUTE)
        val status = results.getStateFlow<String?>(WebPaymentViewModel.RESULT, null).filterNotNull().first()
        results.remove<String>(WebPaymentViewModel.RESULT)
        if (status != "paid") throw Throwable(localizedString(translationRepository.translations().value, "payment.error"))
        return ChargeResponse(String.format(java.util.Locale.ROOT, "%.2f", amount / 100.0))
    }

    /** Stripe's sheet gave a payment method: charge it. */
    fun onStripePaymentMethod(paymentMethodId: String) {
        viewModelScope.launch { stripeCharge(this@WalletViewModel, viewModelScope, paymentMethodId) }
    }

    fun onStripeUseGooglePay(ready: Boolean) = screen.update { it.copy(isGooglePayReady = ready) }

    fun onStripePaymentResultSuccess() = onPaymentSucceeded("")

    /** Stripe declined or the rider left its sheet: the step ends with the payment error dialog. */
    fun onStripePaymentResultError(error: Throwable) {
        Snapshot.withMutableSnapshot { updateMode(Action.None) }
        navigator.navigate(NavigationCommand.Navigate(PaymentErrorViewModel.ROUTE))
    }

    /** A charge went through: the dialog shows [amount], the balance is fetched again. */
    fun onPaymentSucceeded(amount: String) {
        Snapshot.withMutableSnapshot { updateMode(Action.None) }
        screen.update { it.copy(paymentSuccess = PaymentSuccess(amount)) }
        load()
    }

    fun onPaymentSuccessDialogDismissRequest() = screen.update { it.copy(paymentSuccess = null) }

    companion object {
        const val ROUTE = "walletRoute/{argumentPlaceholder}"

        /** The promo code screen's route (the promo area's). */
        const val ADD_PROMO_CODE_ROUTE = "addPromoCodeRoute"

        /** The charge's payment method for a web provider: the web payment page. */
        const val WEB_PAYMENT = "web"

        /** A failed user refresh: the loop retries; the wallet is fetched again with it. */
        @JvmStatic
        fun handleUserRefreshError(viewModel: WalletViewModel, scope: CoroutineScope) {
            scope.launch { runCatching { viewModel.userRepository.refresh() } }
        }
    }
}
