/*
 * Drives the payment method screen: it decodes its arguments from saved state and loads methods
 * through a fetcher. Each fetched response is merged with a separately held selection into one UI
 * state. Each add flow first stores its action key with an in-progress suffix in saved state, and
 * onPaymentCompleted reads that key to decide whether to open the success screen before clearing
 * it. iDEAL and Bancontact use cases post confirm events into a shared PaymentFlow, which the init
 * loop confirms with Stripe's PaymentLauncher.
 */
package tormevan.app.ui.screens.paymentmethod

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import app.usecases.CardValidator
import app.usecases.PaymentSdk
import app.usecases.PaymentTokenizer
import app.usecases.StripePayWithBancontactUseCase
import app.usecases.StripePayWithIdealUseCase
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import payment.PaymentFlow
import tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel
import com.squareup.moshi.Moshi
import startup.FeatureFlags
import dialog.DialogHost
import tormevan.app.ui.screens.paymentsuccess.PaymentSuccessDestination
import fetcher.Fetcher
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import tormevan.app.data.payment.PaymentMethodsResponse
import tormevan.app.data.payment.SetPaymentMethodAsSelectedResponse
import tormevan.app.ui.screens.paymentsuccess.PaymentSuccessArgs
import navigation.NavigationCommand
import navigation.Navigator
import requests.launchRequest
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardArgs
import rider.AuthRepository
import stripe.StripeRepository
import promo.PaymentRepository

@OptIn(SavedStateHandleSaveableApi::class)
class PaymentMethodViewModel(
  savedStateHandle: SavedStateHandle,
  private val paymentRepository: StripeRepository,
  private val authRepository: AuthRepository,
  private val localeProvider: DialogHost,
  @JvmField val navigator: Navigator,
  private val featureFlags: FeatureFlags,
  private val paymentSdk: PaymentSdk,
  private val cardValidator: CardValidator,
  private val paymentTokenizer: PaymentTokenizer,
  private val paymentRepositoryImpl: PaymentRepository,
  private val payWithIdeal: StripePayWithIdealUseCase,
  private val payWithBancontact: StripePayWithBancontactUseCase,
) : ViewModel() {

  var submissionJob: Job? = null

  /**
   * Read once at construction, the argument is URL-decoded JSON that Moshi turns into
   * PaymentMethodArgs. A missing key or a JSON null throws, so the ViewModel cannot be built
   * without it.
   */
  private val args: PaymentMethodArgs = run {
    val encodedArgs = savedStateHandle.get<String>("argumentPlaceholder")
      ?: throw Throwable("argumentPlaceholder not set")
    val decodedArgs = URLDecoder.decode(encodedArgs, "utf-8")
    Moshi.Builder().build().adapter(PaymentMethodArgs::class.java).fromJson(decodedArgs)!!
  }
  /**
   * Having an amount in the arguments puts the screen in add mode. That changes where
   * onPaymentCompleted navigates and whether resetPaymentMethodState clears the loading flag.
   */
  val isAddPaymentMethodMode = args.amount != null

  private val combinedState = MutableStateFlow<PaymentMethodUiState.Content.SelectedMethod?>(null)
  /**
   * This is the same flow instance as combinedState, so writes through it change the selection the
   * UI state shows.
   */
  @JvmField val selectedMethodState = combinedState
  private val _messages = MutableStateFlow<List<String>>(emptyList())
  val messages: StateFlow<List<String>> = _messages.asStateFlow()

  val paymentMethodsFetcher: Fetcher<PaymentMethodsResponse> = paymentRepository.getPaymentMethodsFetcher(
    args.payForId,
    args.amount,
    args.isPaymentSelection,
  ).apply {
    // Each successful load hands the response's selected method to the home route as
    // SelectedPaymentMethodResult.
    onSuccess = { response ->
      navigator.setResult(response.selectedPaymentMethod, "SelectedPaymentMethodResult", "homeRoute")
    }
  }

  /**
   * Stays Loading until the fetcher delivers a non-null response, then emits Content on every new
   * response or selection change; upstream keeps running 5 s after the last collector leaves.
   */
  val paymentMethodUiState: StateFlow<PaymentMethodUiState> = combine(
    paymentMethodsFetcher.data.filterNotNull().withIndex().onEach { (index, response) ->
      // The first response only fills in a selection when none was made yet; later ones replace it.
      if (index == 0) {
        // A selection already set, for example by a click before the first load, is kept.
        if (combinedState.value == null) {
          combinedState.value = response.selectedPaymentMethodId?.let {
            PaymentMethodUiState.Content.SelectedMethod(it, false)
          }
        }
      } else {
        _messages.value = emptyList()
        // A response without a selected id sets the selection to null.
        combinedState.value = response.selectedPaymentMethodId?.let {
          PaymentMethodUiState.Content.SelectedMethod(it, false)
        }
      }
    },
    combinedState,
  ) { (_, response), method ->
    PaymentMethodUiState.Content(
      response.paymentMethods,
      method,
      response.paymentOptions,
      response.balance,
      response.showGooglePay,
      response.showBancontact,
      response.showIdeal,
      response.footerText,
    )
  }.stateIn(
    viewModelScope,
    SharingStarted.WhileSubscribed(5000),
    PaymentMethodUiState.Loading
  )

  /**
   * Kept in saved state so it outlives process death; it holds an empty string when idle or an
   * action key with the in-progress suffix.
   */
  private var _addPaymentMethodAction by savedStateHandle.saveable { mutableStateOf("") }

  /**
   * Mirrors the raw action string, so it reads ADD_CARD-in-progress during a card add.
   */
  val scaffoldTitle: StateFlow<String> = snapshotFlow { _addPaymentMethodAction }
    .stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(5000),
      ""
    )

  private var selectedAddPaymentMethod by savedStateHandle.saveable { mutableStateOf("") }

  private var amount by savedStateHandle.saveable { mutableLongStateOf(-1L) }

  fun onPaymentCompleted(referenceId: String) {
    if (isAddPaymentMethodMode) {
      navigator.navigate(
        PaymentSuccessDestination.route(
          PaymentSuccessArgs(referenceId, "paymentMethodRoute/{argumentPlaceholder}")
        )
      )
      resetPaymentMethodState()
    } else {
      // Reloading the list lets the new method and selection arrive through the later-response
      // branch of paymentMethodUiState.
      paymentMethodsFetcher.refresh()
      // Only a pending add flow leads to the success screen. After onAddCard the action is
      // ADD_CARD-in-progress and matches, while an empty action just refreshes.
      when (_addPaymentMethodAction) {
        withInProgressSuffix(ADD_CARD),
        withInProgressSuffix(GOOGLE_PAY),
        withInProgressSuffix(ADD_BANCONTACT),
        withInProgressSuffix(ADD_IDEAL) -> navigator.navigate(
          PaymentSuccessDestination.route(
            PaymentSuccessArgs(
              referenceId,
              if (args.returnToPaymentMethod) "paymentMethodRoute/{argumentPlaceholder}" else null
            )
          )
        )
      }
      resetPaymentMethodState()
    }
  }

  fun resetPaymentMethodState() {
    // Writing inside a mutable snapshot applies the change when the block ends, which lets the
    // snapshotFlow behind scaffoldTitle observe it.
    Snapshot.withMutableSnapshot {
      setAddPaymentMethodAction("")
    }
    if (isAddPaymentMethodMode) {
      combinedState.value = combinedState.value?.copy(isLoading = false)
    }
  }

  fun setAddPaymentMethodAction(value: String) {
    _addPaymentMethodAction = value
  }

  fun launchSubmission(
    paymentData: String,
    context: CoroutineScope = viewModelScope,
  ) {
    // The write happens when this coroutine runs on context. withInProgressSuffix makes repeating
    // it harmless: ADD_IDEAL becomes ADD_IDEAL-in-progress only once.
    context.launch {
      _addPaymentMethodAction = withInProgressSuffix(paymentData)
    }
  }

  fun back() = navigator.navigate(NavigationCommand.PopBackStack("paymentMethodRoute/{argumentPlaceholder}", true))

  /** Ids of swiped-away methods while the back end deletes them. */
  val deletedIds = MutableStateFlow<List<String>>(emptyList())

  /** Makes [id] the selected method; a failure puts back the selection held before. */
  fun onPaymentMethodClick(id: String) {
    // In selection mode nothing is sent to the back end; the id goes back to the calling screen.
    if (args.isPaymentSelection) return onPaymentMethodChosen(id)
    // Captured before the request so the handlers have the earlier selection to fall back to.
    val previous = combinedState.value
    val selected = PaymentMethodUiState.Content.SelectedMethod(id, true)
    // The handler objects are cast to the function types launchRequest takes for its start,
    // success and error callbacks.
    @Suppress("UNCHECKED_CAST")
    localeProvider.launchRequest(
      viewModelScope,
      onStart = PaymentMethodClickSuspendLambda(this, selected, null) as suspend () -> Unit,
      request = { paymentRepository.selectPaymentMethod(id) },
      onSuccess = PaymentMethodSelectionResultHandler(this, selected, previous, null) as suspend (SetPaymentMethodAsSelectedResponse) -> Unit,
      onError = PaymentMethodClickErrorHandler(this, previous, null) as suspend (Throwable) -> Boolean,
    )
  }

  /** Choosing a method for another screen (a corporate account): it goes back there as PaymentMethodSelectedResult. */
  private fun onPaymentMethodChosen(id: String) {
    // Nothing happens if the list has not loaded or the id is not in it.
    val method = (paymentMethodUiState.value as? PaymentMethodUiState.Content)?.paymentMethods?.firstOrNull { it.id == id } ?: return
    // Pops this route and passes the id and the method's name as a CorporatePaymentMethod.
    navigator.navigate(NavigationCommand.PopBackStack("paymentMethodRoute/{argumentPlaceholder}", true,
      NavigationCommand.NavigationArgs(tormevan.app.data.payment.CorporatePaymentMethod(id, method.name), "PaymentMethodSelectedResult")))
  }

  /** The corporate accounts entry shows unless a method is being chosen. */
  val showCorporateAccounts = !args.isPaymentSelection

  fun onCorporateAccounts() = navigator.navigate(navigation.routeTo(tormevan.app.ui.screens.dalletec.DalleTecArgs(args.serviceType ?: "")))

  /** Hides [id] and deletes it; a refused delete shows it again. */
  fun onSwipeToDelete(id: String) {
    deletedIds.value += id
    localeProvider.launchRequest(
      viewModelScope,
      request = { paymentRepository.deletePaymentMethod(id) },
      onSuccess = { response ->
        if (response.status == 0) {
          // A status of 0 shows the row again. Any other status keeps it hidden, takes the new
          // selection from the response and hands it to the home route.
          deletedIds.value -= id
        } else {
          combinedState.value = response.selectedPaymentMethodId?.let { PaymentMethodUiState.Content.SelectedMethod(it, false) }
          navigator.setResult(response.selectedPaymentMethod, "SelectedPaymentMethodResult", "homeRoute")
        }
      },
      onError = { deletedIds.value -= id; false },
    )
  }

  /** Opens the card form; the card it adds comes back as [CARD_ADDED_RESULT]. */
  fun onAddCard() {
    // Marked before navigating so that onPaymentCompleted, reached through onCardAdded, finds
    // ADD_CARD-in-progress and opens the success screen.
    launchSubmission(ADD_CARD)
    navigator.navigate(NavigationCommand.Navigate(AddPaymentCardArgs.route(AddPaymentCardArgs(args.serviceType))))
  }

  /** A card came back from the card form: a positive chargeAmount of its add option is charged to it first. */
  fun onCardAdded(id: String) {
    val loaded = paymentMethodUiState.value as? PaymentMethodUiState.Content
    // Takes the first ADD_CARD option, or 0 when none is loaded. For example, 500 charges the card
    // 500 and then completes with the card id, while 0 completes at once.
    val amount = loaded?.paymentOptions?.firstOrNull { it.type == ADD_CARD }?.chargeAmount ?: 0L
    if (amount <= 0L) return onPaymentCompleted(id)
    localeProvider.launchRequest(viewModelScope, request = { paymentRepository.charge(id, amount) }, onSuccess = { onPaymentCompleted(id) })
  }

  /**
   * Shared between the bank payment use cases, which post events to it, and the init loop, which
   * confirms them.
   */
  private val paymentFlow = PaymentFlow()

  /** iDEAL or Bancontact ([action]): a payment intent for the args' amount, confirmed through Stripe's launcher. */
  fun onAddBankPayment(action: String) {
    launchSubmission(action)
    // A missing amount is sent as 0, and only iDEAL gets the return URL scheme; the confirmation
    // itself finishes in the init loop.
    localeProvider.launchRequest(viewModelScope, request = {
      if (action == ADD_IDEAL) payWithIdeal(args.amount ?: 0L, paymentFlow, RETURN_URL_SCHEME)
      else payWithBancontact(args.amount ?: 0L, paymentFlow)
    })
  }

  init {
    // A declined confirmation ends with the payment error dialog.
    viewModelScope.launch {
      for (event in paymentFlow.events) {
        val params = (event as PaymentFlow.Event.Confirm).params
        // On success the reference id is the client secret cut before _secret, so
        // pi_123_secret_abc gives pi_123. On failure the action is cleared before the error screen
        // opens.
        runCatching { PaymentLauncher().confirm(params) }
          .onSuccess { onPaymentCompleted(params.clientSecret.substringBefore("_secret")) }
          .onFailure { resetPaymentMethodState(); navigator.navigate(NavigationCommand.Navigate(PaymentErrorViewModel.ROUTE)) }
      }
    }
  }

  companion object ActionKeys {
    const val RETURN_URL_SCHEME = "rider"

    /** The id of a card the card form added, in this route's saved state. */
    const val CARD_ADDED_RESULT = "PaymentCardAddedResult"

    /**
     * These action keys are stored, with the suffix, in the saved action string and matched in
     * onPaymentCompleted.
     */
    const val ADD_CARD = "ADD_CARD"
    const val GOOGLE_PAY = "GOOGLE_PAY"
    const val IN_PROGRESS_SUFFIX = "-in-progress"
    const val ADD_BANCONTACT = "ADD_BANCONTACT"
    const val ADD_IDEAL = "ADD_IDEAL"

    /**
     * Checks for the suffix anywhere in the string, so an already suffixed key comes back
     * unchanged; an empty string becomes -in-progress.
     */
    fun withInProgressSuffix(action: String): String {
      return if (IN_PROGRESS_SUFFIX !in action) "$action$IN_PROGRESS_SUFFIX" else action
    }
  }
}
