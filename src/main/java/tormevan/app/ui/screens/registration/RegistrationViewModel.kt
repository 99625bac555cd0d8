package tormevan.app.ui.screens.registration

import android.text.TextUtils
import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import com.onesignal.OneSignal
import dialog.DialogHost
import gu.DeviceInfoProvider
import gz.CountryCode
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rt.SessionStore
import tt.AuthRepository
import tt.RegistrationConfig
import ut.AnalyticsTracker
import uy.BaseViewModel
import uy.TextField
import uy.ViewStateHolder

@OptIn(SavedStateHandleSaveableApi::class)
class RegistrationViewModel(
    savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val sessionStore: SessionStore,
    private val dialogHost: DialogHost,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val registrationConfig: RegistrationConfig
) : BaseViewModel<RegistrationViewModel.RegisterViewState>() {

    lateinit var pendingInput: String

    private val config by lazy { registrationConfig.provide() }

    private val itemsState = MutableStateFlow(emptyList<Nothing>())

    var countryIsoCode by savedStateHandle.saveable { mutableStateOf("") }
        private set

    /**
     * Emits null until the first mapped value arrives. Upstream stops 5 seconds after the last
     * subscriber leaves, so brief gaps don't restart it.
     */
    val countryCodeFlow: StateFlow<CountryCode?> = snapshotFlow { countryIsoCode }
        .map { CountryCode.fromIso(it) }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            null
        )

    private var _nameField by savedStateHandle.saveable { mutableStateOf(TextField()) }

    val nameField = snapshotFlow { _nameField }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TextField())

    private var _emailField by savedStateHandle.saveable { mutableStateOf(TextField()) }

    val emailField = snapshotFlow { _emailField }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TextField())

    private var _phoneNumberField by savedStateHandle.saveable { mutableStateOf(TextField()) }

    val phoneNumberField = snapshotFlow { _phoneNumberField }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TextField())

    private var _isTermsCheckboxChecked by savedStateHandle.saveable { mutableStateOf(false) }

    val isTermsCheckboxChecked = snapshotFlow { _isTermsCheckboxChecked }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    private var _isMarketingEmailsChecked by savedStateHandle.saveable { mutableStateOf(false) }

    val isMarketingEmailsChecked = snapshotFlow { _isMarketingEmailsChecked }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    init {
        OneSignal.sendOutcome("sign_up")
    }

    override val stateHolder: ViewStateHolder<RegisterViewState> = ViewStateHolder(
        viewModelScope,
        RegisterViewState(),
        { context ->
            CoroutineScope(context).launch {
                val links = sessionStore.getLegalLinks()
                setState(null) { it.copy(termsLink = links.termsLink, policyLink = links.policyLink) }
            }
        }
    )

    data class RegisterViewState(
        val documentCount: Int = 0,
        val documentImage: File? = null,
        val termsLink: String = "",
        val policyLink: String = "",
        val isContinueButtonLoading: Boolean = false,
        val isContinueButtonEnabled: Boolean = false,
        val isUploadIdDialogVisible: Boolean = false,
        val dialog: Nothing? = null
    ) : ViewStateHolder.ViewState

    private fun isValidEmail(email: String): Boolean =
        email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    private fun submitRegistration(value: String) {
        val scope = viewModelScope
        dialogHost.execute(
            scope,
            { setContinueButtonLoading(true) },
            { authRepository.register(value) },
            { result -> scope.launch { sessionStore.save(result) } },
            { setContinueButtonLoading(false) }
        )
    }

    private fun setContinueButtonLoading(isLoading: Boolean) {
        setState(null) { it.copy(isContinueButtonLoading = isLoading) }
    }

    fun onMarketingEmailsCheckedChange(isChecked: Boolean) {
        // Applying the write inside a mutable snapshot makes the change visible to snapshotFlow as
        // one atomic update.
        Snapshot.withMutableSnapshot {
            _isMarketingEmailsChecked = isChecked
        }
    }

    fun onPhoneNumberChanged(phoneNumber: String) {
        // Spaces are removed before the '+' check, so "+44 12 34" is parsed as "+441234".
        val normalized = phoneNumber.replace(" ", "")
        if (normalized.startsWith("+")) {
            val prefix = normalized.removePrefix("+")
            // Tries dial codes of one to three digits after the leading '+'
            for (i in 0 until 3) {
                // A dial code of i + 1 digits needs at least two characters after it. For "+4412",
                // one and two digit codes are tried, but not three.
                if (prefix.length > i + 2) {
                    val potentialCountryCode = prefix.substring(0, i + 1)
                    val countryCode = CountryCode.entries.firstOrNull {
                        it.dialCode.equals(potentialCountryCode, ignoreCase = true)
                    }
                    // isPhoneDigits runs only once a code has matched. When the rest is valid, it
                    // stores the digits after the dial code in the phone field.
                    if (countryCode != null && isPhoneDigits(prefix.substring(i + 1))) {
                        updateCountryIsoCode(countryCode.isoCode)
                    }
                }
            }
        } else {
            isPhoneDigits(phoneNumber)
        }
    }


    fun updateCountryIsoCode(isoCode: String) {
        Snapshot.withMutableSnapshot {
            countryIsoCode = isoCode
        }
    }

    /**
     * Empty input passes, because an empty string counts as digits only. Input over 32 characters
     * or with any non-digit is rejected and leaves the field unchanged.
     */
    private fun isPhoneDigits(it: String) = if (it.length <= 32 && TextUtils.isDigitsOnly(it)) {
        Snapshot.withMutableSnapshot {
            // Emptying a field that is already in error keeps an empty error string. Any other
            // accepted value sets the error to null.
            _phoneNumberField = TextField(it, if (_phoneNumberField.isError && it.isEmpty()) "" else null)
        }
        true
    } else {
        false
    }
}
