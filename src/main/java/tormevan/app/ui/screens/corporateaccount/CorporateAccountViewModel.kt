/*
 * Runs the corporate account screen. Its arguments arrive as URL-encoded JSON in saved state and
 * are parsed once. Account data comes from the repository loader, and collectResponse fills
 * fieldValues and the payment method from the first response. validateFields decides whether
 * submit is enabled. It runs on every payment method change through paymentMethod and on every
 * field edit. Because it reads corporateAccountResponse.value, it does nothing until that flow has
 * a collector and a response. Save and delete both go through update, which toggles isLoading and
 * pops back with a result.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import requests.launchRequest
import dialog.DialogHost
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewmodel.compose.saveable
import tormevan.app.data.payment.CorporateAccountResponse
import tormevan.app.data.payment.CorporatePaymentMethod
import navigation.Navigator
import tt.AuthRepository
import stripe.StripeRepository
import java.net.URLDecoder
import java.util.LinkedHashMap

class CorporateAccountViewModel(
    savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository,
    private val corporatePaymentSource: StripeRepository,
    val navigator: Navigator,
    private val dispatcher: DialogHost
) : ViewModel() {
    /**
     * A missing argument fails construction of the ViewModel with a plain Throwable.
     */
    private val encodedJson: String = savedStateHandle["argumentPlaceholder"] ?: throw Throwable("argumentPlaceholder not set")

    private val decodedJson = URLDecoder.decode(encodedJson, "utf-8")

    /**
     * A JSON literal null would pass the adapter and then throw at the not-null assertion.
     */
    private val screenArgs: CorporateAccountArgs = Moshi.Builder()
        .build().adapter(CorporateAccountArgs::class.java)
        .fromJson(decodedJson)!!

    // Kept in the saved state under the property name.
    internal var _paymentMethod by savedStateHandle.saveable(init = EmptyPaymentMethodStateFactory)

    /**
     * snapshotFlow emits again whenever _paymentMethod is written inside a snapshot, and each
     * emission revalidates. Collection stops five seconds after the last subscriber leaves.
     */
    val paymentMethod: StateFlow<CorporatePaymentMethod> = snapshotFlow { _paymentMethod }
        .onEach { validateFields(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyPaymentMethod)

    /**
     * This map is plain, not snapshot state, so writes here do not trigger revalidation on their
     * own. onInputFieldValueChange calls validateFields itself.
     */
    val fieldValues = LinkedHashMap<String, String>()

    /**
     * A null corporateAccountId means a new account. Code below treats a non-null id as editing.
     */
    val corporateAccountLoader = corporatePaymentSource.corporateAccountLoader(screenArgs.corporateAccountId)

    /**
     * Each response goes through collectResponse before it is published, so fieldValues is filled
     * by the time value is non-null.
     */
    val corporateAccountResponse: StateFlow<CorporateAccountResponse?> = corporateAccountLoader.data
        .filterNotNull()
        .onEach { collectResponse(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val mutableLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    private val mutableIsSubmitEnabled = MutableStateFlow(false)
    val isSubmitEnabledFlow: StateFlow<Boolean> = mutableIsSubmitEnabled.asStateFlow()

    /**
     * For example, a required field left empty, or a value "ab" with minLength 3, makes valid
     * false. The continue then skips the unchanged check for that field.
     */
    fun validateFields(paymentMethod: CorporatePaymentMethod) {
        if (paymentMethod == emptyPaymentMethod) {
            mutableIsSubmitEnabled.value = false
            return
        }

        val response = corporateAccountResponse.value ?: return
        val fields = response.fields

        var valid = true
        // When editing an existing account, tracks whether nothing was changed.
        var sameFieldValues = true

        for (field in fields) {
            val value = fieldValues[field.key]
            if (!value.isNullOrEmpty()) {
                val minLength = field.minLength
                if (minLength != null && value.length < minLength) {
                    valid = false
                    continue
                }
            } else if (field.required) {
                valid = false
                continue
            }

            if (screenArgs.corporateAccountId != null && sameFieldValues) {
                // Compares against the value the response carried for this key. With duplicate
                // keys, the first one wins.
                val originalValue = fields.find { it.key == field.key }?.value
                if (value != originalValue) {
                    sameFieldValues = false
                }
            }
        }

        // While editing, a payment method that differs from the one in the response enables submit
        // even when some field is invalid.
        if (screenArgs.corporateAccountId != null && paymentMethod.id != response.paymentMethod?.id) {
            mutableIsSubmitEnabled.value = true
            return
        }

        // While editing, an unchanged form stays disabled. Otherwise, submit follows field
        // validity.
        mutableIsSubmitEnabled.value = if (screenArgs.corporateAccountId != null && sameFieldValues) {
            false
        } else {
            valid
        }
    }

    val args: CorporateAccountArgs get() = screenArgs

    /** Set by the graph after the ViewModel is made. */
    lateinit var translationsRepository: translation.TranslationRepository

    fun onBackButtonClick() = navigator.navigate(navigation.NavigationCommand.PopBackStack(ROUTE, true))

    fun onInputFieldValueChange(key: String, value: String) {
        fieldValues[key] = value
        // Revalidates at once with the current payment method, because fieldValues changes are not
        // observed.
        validateFields(_paymentMethod)
    }

    /** The payment methods, to choose one; the choice comes back as PaymentMethodSelectedResult. */
    fun onSelectPaymentMethodClick() = navigator.navigate(
        navigation.routeTo(tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs(screenArgs.controlFlow, isPaymentSelection = true))
    )

    /**
     * The argument must be a CorporatePaymentMethod, or the cast throws. The snapshot write then
     * feeds paymentMethod, which revalidates.
     */
    fun onPaymentMethodSelected(method: Any) = Snapshot.withMutableSnapshot { _paymentMethod = method as CorporatePaymentMethod }

    /**
     * Passes a null id when creating and the current id when editing.
     */
    fun onSaveButtonClick() = update { corporatePaymentSource.saveCorporateAccount(screenArgs.corporateAccountId, fieldValues, _paymentMethod.id) }

    /**
     * Only valid while editing. A null corporateAccountId throws here.
     */
    fun onDeleteButtonClick() = update { corporatePaymentSource.deleteCorporateAccount(screenArgs.corporateAccountId!!) }

    /** Runs [request], then goes back to the list with CorporateAccountUpdatedResult. */
    private fun update(request: suspend () -> Any) = dispatcher.launchRequest(
        viewModelScope,
        onStart = { mutableLoading.value = true },
        request = request,
        onSuccess = {
            navigator.navigate(navigation.NavigationCommand.PopBackStack(ROUTE, true,
                navigation.NavigationCommand.NavigationArgs(true, "CorporateAccountUpdatedResult", "dalleTecRoute/{argumentPlaceholder}")))
        },
        onFinish = { mutableLoading.value = false },
    )

    companion object {
        // The placeholder segment matches the saved-state key read in the constructor.
        const val ROUTE = "corporateAccountRoute/{argumentPlaceholder}"

        // Stands for "no method chosen" and is compared with ==. Submit stays disabled while it is
        // the current value.
        internal val emptyPaymentMethod = CorporatePaymentMethod(id = "", title = "")
    }
}
