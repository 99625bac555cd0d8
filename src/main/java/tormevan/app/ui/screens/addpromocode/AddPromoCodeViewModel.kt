package tormevan.app.ui.screens.addpromocode

import androidx.lifecycle.viewModelScope
import app.promocode.PromoCodeRedeemedDialogData
import app.promocode.nav.GetUserSuspendLambda
import base.BaseViewModel
import base.UiStateStore
import dialog.DialogHost
import java.net.URLEncoder
import navigation.NavigationCommand
import promo.PaymentRepository
import results.ResultKey
import results.collectNavigationResult
import support.DeviceInfoProvider

/**
 * The promo code the rider types (or scans) and redeems. An unknown or used code shows the back
 * end's message under the field; a redeemed one the back end's message in a dialog, after which
 * the rider's account is fetched again (its bonus balance changed).
 */
class AddPromoCodeViewModel(
    val userRepository: DeviceInfoProvider,
    private val promoRepository: PaymentRepository,
    private val dialogHost: DialogHost,
) : BaseViewModel<AddPromoCodeViewModel.State>() {

    data class State(
        val promoCode: String = "",
        val loading: Boolean = false,
        val error: String? = null,
        val redeemed: PromoCodeRedeemedDialogData = PromoCodeRedeemedDialogData(),
    ) : UiStateStore.UiState

    override val stateHolder = UiStateStore(viewModelScope, State())

    fun onCodeChange(code: String) = updateState { it.copy(promoCode = code, error = null) }

    fun onSubmitClick() {
        val code = viewState.value.promoCode.trim()
        if (code.isEmpty() || viewState.value.loading) return
        dialogHost.execute(
            viewModelScope,
            onStart = { updateState { it.copy(loading = true, error = null) } },
            request = { promoRepository.redeemPromoCode(code) },
            onSuccess = { message ->
                updateState { it.copy(redeemed = PromoCodeRedeemedDialogData(true, message)) }
                GetUserSuspendLambda(this)
            },
            onError = { e -> updateState { it.copy(error = e.message.orEmpty()) }; true },
            onFinish = { updateState { it.copy(loading = false) } },
        )
    }

    /** Opens the QR scanner for a promo code. */
    fun onScanClick() {
        val args = URLEncoder.encode("""{"isPromo":true,"isFromScanButton":false}""", "utf-8")
        navigator.navigate(NavigationCommand.Navigate("scanCodeRoute/$args"))
    }

    /** A code scanned on scanCodeRoute (isPromo) comes back to this route and fills the field. */
    suspend fun collectScannedCode() = collectNavigationResult<String>(
        navigator.entry("addPromoCodeRoute"), ResultKey.ScanCodeNavigationResult,
    ) { onCodeChange(it) }

    fun onRedeemedDialogDismiss() {
        updateState { it.copy(redeemed = PromoCodeRedeemedDialogData()) }
        navigateBack()
    }
}
