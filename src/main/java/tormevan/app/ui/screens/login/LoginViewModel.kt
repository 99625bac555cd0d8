package tormevan.app.ui.screens.login

import androidx.lifecycle.viewModelScope
import app.api.ApiException
import aw.LoginContinueCoroutine
import base.BaseViewModel
import base.UiStateStore
import common.InputField
import dialog.DialogHost
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import navigation.NavigationCommand
import navigation.routeTo
import results.ResultKey
import results.launchCollecting
import rider.AuthRepository
import rider.SmsCodeSent
import support.DeviceInfoProvider
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationArgs
import tormevan.core.data.user.RefreshTokenResponse

/**
 * Logging in with a phone number: a rider's number gets a code to confirm, after which the
 * session is kept and the home screen opens; a number no rider has goes on to registration.
 */
class LoginViewModel(
    private val authRepository: AuthRepository,
    private val dialogHost: DialogHost,
    private val deviceInfoProvider: DeviceInfoProvider,
) : BaseViewModel<LoginViewModel.LoginViewState>() {

    val loginRepository: AuthRepository get() = authRepository

    data class LoginViewState(
        val phoneField: InputField = InputField(),
        val isLoading: Boolean = false,
    ) : UiStateStore.UiState

    /** The number (with "+" and dial code) that no rider has; registration takes it. */
    data class PhoneNotRegistered(val phone: String)

    override val stateHolder = UiStateStore(viewModelScope, LoginViewState()) { context: CoroutineContext ->
        // The code screen hands the verified session back to this route.
        launchCollecting(
            navigator.getSavedStateHandle("loginRoute"),
            ResultKey.PhoneNumberVerifiedNavigationResult,
            CoroutineScope(context),
        ) { session ->
            authRepository.save(RefreshTokenResponse(session))
            navigator.navigate(
                NavigationCommand.Navigate("homeRoute", androidx.navigation.navOptions {
                    popUpTo("rootGraph")
                    launchSingleTop = true
                })
            )
        }
    }

    /** Keeps the digits of [phone], up to 32; anything else is refused. */
    fun onPhoneChange(phone: String) {
        if (phone.length <= 32 && phone.all { it.isDigit() }) updateState { it.copy(phoneField = InputField(phone)) }
    }

    /** Asks for a code for the number with [dialCode]; an empty number is marked instead. */
    fun onContinueClick(dialCode: String) {
        val state = viewState.value
        val phone = state.phoneField.text
        if (state.isLoading) return
        if (phone.isEmpty()) {
            updateState { it.copy(phoneField = InputField(phone, "")) }
            return
        }
        dialogHost.execute(
            viewModelScope,
            onStart = { updateState { it.copy(isLoading = true) } },
            request = { LoginContinueCoroutine(phone, dialCode) as SmsCodeSent },
            onSuccess = { sent ->
                navigator.navigate(routeTo(PhoneConfirmationArgs("+$dialCode$phone", "", sent.token, sent.waitTime, false)))
            },
            onError = { error ->
                val unknown = error is ApiException && error.body.code == "user_not_found"
                if (unknown) sendEvent(PhoneNotRegistered("+$dialCode$phone"))
                unknown
            },
            onFinish = { updateState { it.copy(isLoading = false) } },
        )
    }

    /** Back to the registration form below, whose entry the code screen hands its result to. */
    fun openRegistration() {
        navigator.navigate(
            NavigationCommand.Navigate("registrationRoute", androidx.navigation.navOptions {
                popUpTo("registrationRoute")
                launchSingleTop = true
            })
        )
    }
}
