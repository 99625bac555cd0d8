/*
 * Drives the rider sign-up form. Name, email, phone, country and checkbox values live in Compose
 * state saved through SavedStateHandle, and each is mirrored as a StateFlow; the rest of the
 * screen lives in RegisterViewState and changes through setState. loadLinksAndSettings,
 * observeContinueEnabled and observeImages are long-running steps that fill the legal links and
 * keep the continue button and the document row in step with the inputs. Continue marks bad
 * fields, requests an SMS code and opens phone confirmation. The confirmed token comes back
 * through onPhoneNumberVerified, which registers, saves the session and opens home.
 */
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
import support.DeviceInfoProvider
import regions.CountryCode
import java.io.File
import kotlinx.coroutines.CoroutineScope
import app.ui.registration.observeNavigationResults
import app.ui.registration.register
import app.ui.registration.requestSms
import aw.LoginRoutes
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.data.app.RiderSettings
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationArgs
import tormevan.app.ui.screens.webview.WebViewArgs
import webview.WebViewNavigation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rider.AuthRepository as SessionStore
import rider.AuthRepository
import rider.RegistrationConfig
import analytics.AnalyticsTracker
import base.BaseViewModel
import common.InputField as TextField
import base.UiStateStore as ViewStateHolder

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

    /**
     * Resolved on first read, so provide() runs at most once per view model; riderSettings returns
     * it, and observeContinueEnabled combines it with the fields.
     */
    private val config by lazy { registrationConfig.provide() }

    private val itemsState = MutableStateFlow(emptyList<Nothing>())

    /**
     * Saved through SavedStateHandle, so the chosen country survives process recreation; every
     * write goes through updateCountryIsoCode inside a mutable snapshot.
     */
    var countryIsoCode by savedStateHandle.saveable { mutableStateOf("") }
        private set

    /**
     * snapshotFlow re-reads countryIsoCode whenever a snapshot write changes it. The flow holds
     * null before its first emission and whenever fromIso yields null. WhileSubscribed(5_000)
     * keeps the upstream running for five seconds after the last collector leaves.
     */
    val countryCodeFlow: StateFlow<CountryCode?> = snapshotFlow { countryIsoCode }
        .map { CountryCode.fromIso(it) }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            null
        )

    /**
     * Each input uses the same pair: private saved Compose state holds the truth, and a public
     * StateFlow mirrors it. Code inside this class reads the private state directly, because a
     * mirror's value only tracks the state while something collects it.
     */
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
        // Runs once per view model instance, not once per recomposition of the screen.
        OneSignal.sendOutcome("sign_up")
    }

    /**
     * The third argument receives a coroutine context and launches the RegistrationInitLambda
     * block, cast to a suspend CoroutineScope lambda, in a new scope built from that context.
     */
    override val stateHolder: ViewStateHolder<RegisterViewState> = ViewStateHolder(
        viewModelScope,
        RegisterViewState(),
        { context ->
            @Suppress("UNCHECKED_CAST")
            CoroutineScope(context).launch(block = RegistrationInitLambda(this, null) as suspend CoroutineScope.() -> Unit)
        }
    )

    /**
     * This state is immutable, and every change is a copy passed to setState. A non-null dialog
     * holds the registration error message, and null hides it. documentCount and documentImage are
     * derived from images by observeImages.
     */
    data class RegisterViewState(
        val documentCount: Int = 0,
        val documentImage: File? = null,
        val termsLink: String = "",
        val policyLink: String = "",
        val isContinueButtonLoading: Boolean = false,
        val isContinueButtonEnabled: Boolean = false,
        val isUploadIdDialogVisible: Boolean = false,
        val dialog: String? = null
    ) : ViewStateHolder.ViewState

    private fun isValidEmail(email: String): Boolean =
        email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    private fun submitRegistration(value: String) {
        // The token is stored before the request, so onRegisterErrorRetry resends exactly the
        // token that failed.
        verifiedToken = value
        val scope = viewModelScope
        // On success, save suspends and so runs in a launched coroutine, and onRegistered follows
        // only after it completes, so home opens with the session already stored. onSuccess does
        // not clear loading, so the button stays in its loading look until navigation.
        dialogHost.execute(
            scope,
            { setContinueButtonLoading(true) },
            { register(this, value) as tormevan.core.data.user.RefreshTokenResponse },
            { result -> scope.launch { sessionStore.save(result); onRegistered() } },
            // A refusal opens the registration error screen (dialog), whose button tries again.
            { error ->
                setContinueButtonLoading(false)
                // orEmpty keeps dialog non-null even when the error carries no message, so the
                // error state is still set.
                setState(null) { it.copy(dialog = error.message.orEmpty()) }
                true
            },
        )
    }

    /** The confirmed phone's token, for the error screen's retry. */
    private var verifiedToken = ""

    /**
     * Only the dialog is cleared; verifiedToken stays, so a later retry can still use it.
     */
    fun onRegisterErrorBack() = setState(null) { it.copy(dialog = null) }

    fun onRegisterErrorRetry() = submitRegistration(verifiedToken)

    private fun setContinueButtonLoading(isLoading: Boolean) {
        setState(null) { it.copy(isContinueButtonLoading = isLoading) }
    }

    fun onMarketingEmailsCheckedChange(isChecked: Boolean) {
        // withMutableSnapshot applies the write atomically, so the snapshotFlow mirrors see it;
        // each setter in this class writes this way.
        Snapshot.withMutableSnapshot {
            _isMarketingEmailsChecked = isChecked
        }
    }

    /**
     * Spaces are stripped only on the '+' path. With "+44 7911", the prefix is "447911", and i=1
     * tries "44". If an entry has that dial code and "7911" is all digits, its iso code is set and
     * "7911" becomes the field text. The loop does not stop at a match, so a longer code checked
     * later overrides both. Input starting with '+' changes the field only through such a match.
     */
    fun onPhoneNumberChanged(phoneNumber: String) {
        val normalized = phoneNumber.replace(" ", "")
        if (normalized.startsWith("+")) {
            val prefix = normalized.removePrefix("+")
            // Tries dial codes of one to three digits after the leading '+'
            for (i in 0 until 3) {
                // A candidate of i+1 digits is tried only when at least two digits would remain
                // after it.
                if (prefix.length > i + 2) {
                    val potentialCountryCode = prefix.substring(0, i + 1)
                    val countryCode = CountryCode.entries.firstOrNull {
                        it.dialCode.equals(potentialCountryCode, ignoreCase = true)
                    }
                    if (countryCode != null && isPhoneDigits(prefix.substring(i + 1))) {
                        updateCountryIsoCode(countryCode.isoCode)
                    }
                }
            }
        } else {
            // This checks the raw text, not normalized. So "555 1234" is not digits-only and is
            // refused, and the field keeps its previous text.
            isPhoneDigits(phoneNumber)
        }
    }


    fun updateCountryIsoCode(isoCode: String) {
        Snapshot.withMutableSnapshot {
            countryIsoCode = isoCode
        }
    }

    /**
     * This both checks and stores: text of up to 32 digits replaces the field and returns true,
     * and anything else leaves the field untouched. The error argument is "" only when the field
     * was already in error and the new text is empty.
     */
    private fun isPhoneDigits(it: String) = if (it.length <= 32 && TextUtils.isDigitsOnly(it)) {
        Snapshot.withMutableSnapshot {
            _phoneNumberField = TextField(it, if (_phoneNumberField.isError && it.isEmpty()) "" else null)
        }
        true
    } else {
        false
    }

    /**
     * These are read-only aliases for dependencies and state. Each read goes through to the
     * current value, and none of them caches anything.
     */
    val repository: AuthRepository get() = authRepository

    val userRepository: DeviceInfoProvider get() = deviceInfoProvider

    val translationsRepository get() = localizationRepository

    /** The rider settings: which checkboxes and uploads the form has. */
    val riderSettings: StateFlow<RiderSettings?> get() = config

    val selectedCountry: StateFlow<CountryCode?> get() = countryCodeFlow

    val countryIso: String get() = countryIsoCode

    val nameInput: TextField get() = _nameField

    val emailInput: TextField get() = _emailField

    val phoneField get() = phoneNumberField

    val termsChecked get() = isTermsCheckboxChecked

    val marketingChecked get() = isMarketingEmailsChecked

    /** The verification token of the phone, once confirmed. */
    var phoneNumber: String? = null

    /** The pictures of the rider's ID document, from the ID scan; null for none. */
    val images = MutableStateFlow<List<*>?>(null)

    /** Whether the ID document's photo goes with the registration. */
    val usePhotoId: Boolean get() = !images.value.isNullOrEmpty()

    /**
     * Work that lasts as long as the form: fetches the settings, takes the results other screens
     * send back, keeps the continue button's look and the document row up to date.
     */
    /** The legal links, then the settings. */
    internal suspend fun loadLinksAndSettings(scope: CoroutineScope) {
        // getLegalLinks suspends, so the settings load starts only after termsLink and policyLink
        // are in the state, where onTermsClick and onPolicyClick read them.
        val links = sessionStore.getLegalLinks()
        setState(null) { it.copy(termsLink = links.termsLink, policyLink = links.policyLink) }
        dialogHost.execute(scope, request = { registrationConfig.load() })
    }

    /** Continue is enabled once name, email, phone and (when asked for) the terms are there. */
    internal suspend fun observeContinueEnabled() {
        combine(nameField, emailField, phoneNumberField, isTermsCheckboxChecked, riderSettings) { name, email, phone, terms, settings ->
            name.text.isNotBlank() && isValidEmail(email.text) && phone.text.isNotEmpty() &&
                (terms || settings?.termsCheckboxEnabled != true)
        }.collect { enabled -> setState(null) { it.copy(isContinueButtonEnabled = enabled) } }
    }

    /** The ID photos taken so far. */
    internal suspend fun observeImages() {
        // A null or empty list gives a count of 0 and no image. Otherwise the first element
        // becomes documentImage as a File.
        images.collect { files ->
            setState(null) { it.copy(documentCount = files?.size ?: 0, documentImage = files?.firstOrNull() as File?) }
        }
    }

    fun onNameChange(name: String) {
        // The new field is built from the text alone, without the error argument that
        // onContinueClick passes.
        Snapshot.withMutableSnapshot { _nameField = TextField(name) }
    }

    fun onEmailChange(email: String) {
        Snapshot.withMutableSnapshot { _emailField = TextField(email) }
    }

    fun onPhoneChange(phoneNumber: String) {
        onPhoneNumberChanged(phoneNumber)
    }

    fun onTermsCheckedChange(isChecked: Boolean) {
        Snapshot.withMutableSnapshot { _isTermsCheckboxChecked = isChecked }
    }

    fun onMarketingCheckedChange(isChecked: Boolean) = onMarketingEmailsCheckedChange(isChecked)

    fun setCountryIso(isoCode: String) = updateCountryIsoCode(isoCode)

    /** The country picker's choice, by the name it shows. */
    fun onCountrySelected(countryName: String) {
        // The names are compared in the device's current language. A name with no match leaves the
        // country unchanged.
        CountryCode.entries.firstOrNull { countryName(it) == countryName }?.let { updateCountryIsoCode(it.isoCode) }
    }

    fun onCountryClick() {
        navigator.navigate(NavigationCommand.Navigate("chooseCountryRoute"))
    }

    fun onLoginClick() {
        navigator.navigate(LoginRoutes.loginRoute)
    }

    fun onTermsClick() = openLegalDocument(viewState.value.termsLink, "terms.webview.title")

    fun onPolicyClick() = openLegalDocument(viewState.value.policyLink, "policy.title")

    private fun openLegalDocument(url: String, titleKey: String) {
        val title = localizationRepository.strings().value[titleKey]
        navigator.navigate(WebViewNavigation.command(WebViewArgs(url = url, screenTitle = title)))
    }

    fun onUploadDocumentClick() = setState(null) { it.copy(isUploadIdDialogVisible = true) }

    fun onUploadIdDialogDismissRequest() = setState(null) { it.copy(isUploadIdDialogVisible = false) }

    /** The rider agreed to photograph the ID document: the ID scan opens. */
    fun onUploadIdPositiveButtonClick() {
        // The dialog is hidden first, so it is not still showing when the rider returns from the
        // scan.
        onUploadIdDialogDismissRequest()
        navigator.navigate(NavigationCommand.Navigate("scanIdRoute"))
    }

    fun onRemoveDocumentClick() {
        // Clearing to null sets the count back to 0 through observeImages and turns usePhotoId
        // false.
        images.value = null
    }

    /**
     * Marks the fields that are empty or malformed; when all are right (and the terms accepted,
     * where asked), texts a code to the phone and opens the code screen.
     */
    fun onContinueClick() {
        val state = viewState.value
        // This guard stops a second tap from sending another SMS request while one is running.
        if (state.isContinueButtonLoading) return
        val name = _nameField.text
        val email = _emailField.text
        val phone = _phoneNumberField.text
        // Fields are marked before the enabled check, so even a disabled button shows the rider
        // which inputs are wrong.
        Snapshot.withMutableSnapshot {
            if (name.isBlank()) _nameField = TextField(name, "")
            if (!isValidEmail(email)) _emailField = TextField(email, "")
            if (phone.isEmpty()) _phoneNumberField = TextField(phone, "")
        }
        // Falls back to fromIso because the flow's value may lag when nothing collects it. With no
        // country at all, the method returns after marking the fields.
        val country = countryCodeFlow.value ?: CountryCode.fromIso(countryIsoCode) ?: return
        if (!state.isContinueButtonEnabled) return
        // The phone field holds digits only. With dial code "44" and phone "7911123456",
        // confirmation receives "+447911123456". onFinish turns loading off after the request.
        dialogHost.execute(
            viewModelScope,
            onStart = { setContinueButtonLoading(true) },
            request = { requestSms(this, phone, country.dialCode) as rider.SmsCodeSent },
            onSuccess = { sent ->
                navigator.navigate(
                    routeTo(PhoneConfirmationArgs("+${country.dialCode}$phone", email, sent.token, sent.waitTime, false))
                )
            },
            onFinish = { setContinueButtonLoading(false) },
        )
    }

    /** The phone is confirmed: the rider is registered with the form's details. */
    fun onPhoneNumberVerified(token: String) = submitRegistration(token)

    /** Registered and signed in: marketing messages as chosen, then the home screen. */
    private fun onRegistered() {
        // The marketing opt-in is a separate request, and navigation follows right after this
        // call.
        if (_isMarketingEmailsChecked) {
            dialogHost.execute(viewModelScope, request = { deviceInfoProvider.updateMarketing(true) })
        }
        // popUpTo("rootGraph") clears the back stack above the root graph, so back does not return
        // to registration, and launchSingleTop avoids stacking a second home screen.
        navigator.navigate(
            NavigationCommand.Navigate("homeRoute", androidx.navigation.navOptions {
                popUpTo("rootGraph")
                launchSingleTop = true
            })
        )
    }

    /**
     * Locale("", "FR").displayCountry gives "France" on an English device; onCountrySelected
     * compares against this same text.
     */
    companion object {
        /** The name the country picker shows for [country], in the device's language. */
        fun countryName(country: CountryCode): String = Locale("", country.isoCode).displayCountry
    }
}
