package tormevan.app.ui.screens.profile

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.ui.registration.RegistrationRoutes
import base.BaseViewModel
import base.UiStateStore
import common.EmailState
import dialog.DialogHost
import dialog.dialogRoute
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import profilescreen.DelayedUserRefresh
import profilescreen.GetUserCollector
import profilescreen.ShowDefaultDialogAction
import profilescreen.ShowErrorDialogAction
import profilescreen.ToggleMarketingAction
import profilescreen.UpdateMarketingCoroutine
import results.ResultKey
import results.launchCollecting
import rider.AuthRepository
import rider.RegistrationConfig
import support.DeviceInfoProvider
import tormevan.core.ui.screens.apierror.DialogArgs

/**
 * The rider's profile: name and email to edit and save, the phone beside them, marketing
 * messages, language, legal documents, logging out and deleting the account. A failed fetch of
 * the account is tried again every 5 seconds.
 */
class ProfileViewModel(
    val registrationConfig: RegistrationConfig,
    /** The request runner with its error dialog. */
    val scope: DialogHost,
    val deviceInfoProvider: DeviceInfoProvider,
    private val authRepository: AuthRepository,
) : BaseViewModel<ProfileViewModel.ProfileUiState>() {

    /**
     * [name] and [emailState] are the edited values, [savedName] and [savedEmail] the account's;
     * [email] shows the phone. [requestProfileState] is the name and email being saved.
     */
    data class ProfileUiState(
        val isLoading: Boolean = true,
        val name: String = "",
        val emailState: EmailState = EmailState(),
        val email: String = "",
        val savedName: String = "",
        val savedEmail: String = "",
        val requestProfileState: Pair<String, String>? = null,
        val showMarketing: Boolean = false,
        val marketingChecked: Boolean = false,
        val marketingEnabled: Boolean = true,
        val marketingReadOnly: Boolean = false,
        val showDocumentVerification: Boolean = false,
        val showDeleteCard: Boolean = false,
    ) : UiStateStore.UiState {
        /** Something was changed and nothing is being saved. */
        val saveEnabled: Boolean
            get() = requestProfileState == null && (name != savedName || emailState.text != savedEmail)

        /** The save is running. */
        val isSaving: Boolean get() = requestProfileState != null
    }

    val store: UiStateStore<ProfileUiState> get() = stateHolder

    val translations get() = localizationRepository

    override val stateHolder = UiStateStore(viewModelScope, ProfileUiState()) { context: CoroutineContext ->
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(context).launch(block = ProfileInitLambda(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun onNameChanged(name: String) = updateState { it.copy(name = name) }

    fun onEmailChanged(email: String) = updateState { it.copy(emailState = EmailState(email)) }

    /** Saves the name and email; an empty or malformed email is marked instead. */
    fun onSaveButtonClicked() {
        val state = viewState.value
        val name = state.name
        val email = state.emailState.text
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            updateState { it.copy(emailState = EmailState(email, true)) }
            return
        }
        scope.execute(
            viewModelScope,
            onStart = { updateState { it.copy(requestProfileState = name to email) } },
            request = { deviceInfoProvider.updateUser(name, email) },
            onSuccess = { user ->
                updateState {
                    it.copy(
                        requestProfileState = null,
                        savedName = user.name.orEmpty(),
                        savedEmail = user.email.orEmpty(),
                        name = user.name.orEmpty(),
                        emailState = EmailState(user.email.orEmpty()),
                    )
                }
            },
            onError = SaveButtonClickedCoroutine(this),
        )
    }

    /** Sends the choice to the back end; the switch turns back if that fails. */
    fun onMarketingChanged(enabled: Boolean) {
        UpdateMarketingCoroutine(
            this,
            viewModelScope,
            ToggleMarketingAction(this, enabled),
            enabled,
            ShowDefaultDialogAction(this),
            ShowErrorDialogAction(this),
        ).invoke()
    }

    /** The system's choice of this app's language; the texts follow it at the next start. */
    fun onLanguageRowClick() {
        navigator.navigate(NavigationCommand.OpenIntent { context ->
            Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.fromParts("package", context.packageName, null))
        })
    }

    fun onLegalDocumentsRowClick() {
        navigator.navigate(NavigationCommand.Navigate("galleNexRoute"))
    }

    fun onDocumentVerificationRowClick() {
        navigator.navigate(NavigationCommand.Navigate("scanIdRoute"))
    }

    /** Cards are the wallet's; this row is not shown here. */
    fun onDeleteCardRowClick() = Unit

    /** Forgets the session and opens registration. */
    fun onLogoutRowClick() {
        viewModelScope.launch {
            authRepository.logout()
            navigator.navigate(RegistrationRoutes.registrationRouteKey)
        }
    }

    /** After the rider confirms, deletes the account, forgets the session and opens registration. */
    fun onDeleteRowClick() {
        viewModelScope.launch {
            val key = UUID.randomUUID().toString()
            navigator.navigate(
                dialogRoute(
                    DialogArgs(
                        title = "profile.option.delete",
                        message = "profile.delete.confirm",
                        primaryButton = "profile.option.delete",
                        secondaryButton = "cancel.button",
                        callback = key,
                    )
                )
            )
            if (!navigator.dialogResults.first { it.key == key }.positive) return@launch
            scope.execute(
                viewModelScope,
                request = {
                    deviceInfoProvider.deleteAccount()
                    authRepository.logout()
                },
                onSuccess = { navigator.navigate(RegistrationRoutes.registrationRouteKey) },
            )
        }
    }

    companion object {
        /** Fetches the account; the ID photos that the document verification's scan sends back go to the back end. */
        @JvmStatic
        fun startObserving(viewModel: ProfileViewModel, scope: CoroutineScope) {
            refreshUser(viewModel, scope)
            launchCollecting(viewModel.navigator.getSavedStateHandle("profileRoute"), ResultKey.ImagesNavigationResult, scope) { images ->
                viewModel.scope.execute(scope, request = { viewModel.deviceInfoProvider.uploadDocuments(images) })
            }
        }

        /** Fetches the account and its marketing choice; after a failure, again 5 seconds later. */
        fun refreshUser(viewModel: ProfileViewModel, scope: CoroutineScope) {
            viewModel.scope.execute(
                scope,
                request = { GetUserCollector(viewModel)() to viewModel.deviceInfoProvider.getMarketing() },
                onSuccess = { (user, marketing) ->
                    viewModel.updateState {
                        it.copy(
                            isLoading = false,
                            name = user.name.orEmpty(),
                            savedName = user.name.orEmpty(),
                            emailState = EmailState(user.email.orEmpty()),
                            savedEmail = user.email.orEmpty(),
                            email = user.phone.orEmpty(),
                            marketingChecked = marketing,
                        )
                    }
                },
                onError = DelayedUserRefresh(viewModel, scope)::invoke,
            )
        }
    }
}

/** Marketing is being changed to [enabled]: the switch shows it and waits. */
class MarketingUpdateAction(private val enabled: Boolean) : (ProfileViewModel.ProfileUiState) -> ProfileViewModel.ProfileUiState {
    override fun invoke(state: ProfileViewModel.ProfileUiState) = state.copy(marketingChecked = enabled, marketingReadOnly = true)
}

/** The marketing request is over: the switch takes taps again. */
object DefaultDialogAction : (ProfileViewModel.ProfileUiState) -> ProfileViewModel.ProfileUiState {
    override fun invoke(state: ProfileViewModel.ProfileUiState) = state.copy(marketingReadOnly = false)
}

/** The marketing request failed: the switch turns back. */
object ErrorDialogAction : (ProfileViewModel.ProfileUiState) -> ProfileViewModel.ProfileUiState {
    override fun invoke(state: ProfileViewModel.ProfileUiState) = state.copy(marketingChecked = !state.marketingChecked)
}
