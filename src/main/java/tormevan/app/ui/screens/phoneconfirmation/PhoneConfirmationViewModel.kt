package tormevan.app.ui.screens.phoneconfirmation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import auth.AuthRepository
import base.BaseViewModel
import base.UiStateStore
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import phone.PhoneRepository
import phone.ResendCountdownTimer
import requests.RequestExecutor
import smscode.SmsCodeValueSet
import verification.VerificationService

@OptIn(SavedStateHandleSaveableApi::class)
class PhoneConfirmationViewModel(
    // data
    private val phoneRepository: PhoneRepository,
    private val userRepository: AuthRepository,
    // args
    savedStateHandle: SavedStateHandle,
    // additional
    private val requestExecutor: RequestExecutor,
    private val verificationService: VerificationService
) : BaseViewModel<PhoneConfirmationViewModel.PhoneConfirmationViewState>() {

    /**
     * The arguments arrive as URL-encoded JSON under "argumentPlaceholder". A missing key throws
     * while the view model is being built, and a null parse result fails the cast.
     */
    val args: PhoneConfirmationArgs = URLDecoder.decode(
        savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set"),
        "utf-8"
    ).let { json ->
        Moshi.Builder().build().adapter(PhoneConfirmationArgs::class.java).fromJson(json) as PhoneConfirmationArgs
    }

    /**
     * Value that stores the time left until the sms code can be resent
     */
    internal val _resendCountdown = MutableStateFlow(-1)
    /**
     * Expose countdown in read only state
     */
    val resendCountdown: StateFlow<Int> = _resendCountdown.asStateFlow()

    /**
     * Milliseconds from now until the sms code can be resent
     */
    private var nextSmsCodeResendMillisInFuture: Long by savedStateHandle.saveable {
        // saveable runs this initializer only when nothing is saved yet, so a restored handle
        // keeps its stored wait instead of args.serverWaitTime.
        mutableLongStateOf(args.serverWaitTime)
    }
    /**
     * The token that would be used to verify the phone number
     */
    private var tokenForPhoneVerification: String by savedStateHandle.saveable {
        // Starts as args.publicToken; after that, a value restored from the saved state takes
        // precedence.
        mutableStateOf(args.publicToken)
    }
    /**
     * Saved sms code storage
     */
    private var _smsCode: List<Char?> by savedStateHandle.saveable {
        // Six null slots, one per digit still to be entered.
        mutableStateOf(emptySmsCode())
    }
    /**
     * Flow of sms code that would be used as value
     */
    val smsCodeState: StateFlow<List<Char?>> = snapshotFlow { _smsCode }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            // represents that user didn't start typing
            initialValue = emptySmsCode()
        )
    /**
     * Holder of current state of ui
     */
    override val stateHolder: UiStateStore<PhoneConfirmationViewState> =
        UiStateStore(
            viewModelScope,
            PhoneConfirmationViewState(),
            { context: CoroutineContext ->
                CoroutineScope(context).launch {
                    // This must run before the collector below, because
                    // produceIsContinueButtonEnabled never returns and anything after it would
                    // never run.
                    startResendCountdown(nextSmsCodeResendMillisInFuture)
                    produceIsContinueButtonEnabled()
                }
            }
        )
    /**
     * Kept so that a restarted countdown or onCleared can cancel the running timer.
     */
    private var resendCountdownTimer: CountDownTimer? = null

    /**
     * Sets resend countdown
     *
     * @param millisInFuture milliseconds in future to start countdown from
     */
    private fun startResendCountdown(millisInFuture: Long) {
        // cancels previous countdown if it's not cancelled
        resendCountdownTimer?.cancel()
        // nothing left to count down
        if (millisInFuture <= 0) {
            // Sets 0, replacing the initial -1, so observers see that no wait remains.
            _resendCountdown.value = 0
        } else {
            // The timer is stored only after it starts, so the next call or onCleared can cancel
            // it.
            val timer = ResendCountdownTimer(millisInFuture, this)
            timer.start()
            resendCountdownTimer = timer
        }
    }

    /**
     * Sets the loading state between continue actions
     *
     * @param isLoading either you want loading state
     */
    private fun setContinueButtonLoading(isLoading: Boolean) {
        // State changes go through update objects that copy the current state.
        updateState(update = ContinueLoadingUpdate(isLoading))
    }

    /**
     * Enables the continue button only while every sms code digit is entered
     */
    private suspend fun produceIsContinueButtonEnabled(): Nothing = coroutineScope {
        // Collects for as long as the launching scope lives. Each code change recomputes the
        // enabled flag and keeps smsCodeState's upstream subscribed.
        smsCodeState.collect { smsCode ->
            updateState(update = SmsCodeCompletenessUpdate(this, smsCode))
        }
    }

    /**
     * Verifies sms code
     */
    fun verifySmsCode() {
        val currentState = stateHolder.state.value
        // Ignores further taps while a verification or phone change is still loading.
        if (currentState.isContinueButtonLoading) return
        // The request sends the digits joined in order, for example '1','2','3','4','5','6'
        // becomes "123456".
        requestExecutor.execute(
            scope = viewModelScope,
            onStart = { setContinueButtonLoading(true) },
            request = {
                val smsCode: String = smsCodeState.value.joinToString("")
                verificationService.verifySmsCode(
                    smsCode = smsCode,
                    token = tokenForPhoneVerification
                )
            },
            onSuccess = { result ->
                if (args.isUserLoggedIn) {
                    // tries to change phone number
                    val token = result.token
                    // For a logged-in user, the verification token is used in a second request
                    // that changes the phone number.
                    val scope = viewModelScope
                    // Loading stays on after success until navigateBack runs, and is cleared only
                    // if this request fails.
                    requestExecutor.execute(
                        scope = scope,
                        request = { phoneRepository.changePhoneNumber(token) },
                        onSuccess = { scope.launch { navigateBack() } },
                        onError = {
                            setContinueButtonLoading(false)
                            false
                        }
                    )
                } else {
                    // passes value to upper destination to handle it with their logic
                    navigator.navigate(
                        NavigationCommand.NavigateToRoute(
                            "phoneConfirmationRoute/{argumentPlaceholder}",
                            true,
                            NavigationCommand.NavigationArgs(
                                result.token,
                                "PhoneNumberVerifiedNavigationResult",
                                null
                            )
                        )
                    )
                }
            },
            // stops loading
            onError = {
                setContinueButtonLoading(false)
                false
            }
        )
    }

    fun onContinueButtonClick() = verifySmsCode()

    /**
     * Puts the digit typed into cell [index] in the code (the last one, when the cell had one);
     * anything else empties the cell. After a digit, focus moves to the next cell.
     */
    fun onSmsCodeValueChange(index: Int, value: String) {
        val digit = value.lastOrNull { it.isDigit() }
        Snapshot.withMutableSnapshot {
            _smsCode = _smsCode.toMutableList().also { it[index] = digit }
        }
        if (digit != null && index < _smsCode.size - 1) sendEvent(SmsCodeValueSet(index + 1))
    }

    /**
     * Texts a new code to the phone; its request token replaces the old one, and the countdown
     * starts again from the wait the back end asks for.
     */
    fun onResendClick() {
        requestExecutor.execute(
            scope = viewModelScope,
            onStart = { updateState(update = ResendLoadingUpdate(true)) },
            request = { verificationService.resendSmsCode(args.title) },
            onSuccess = { sent ->
                tokenForPhoneVerification = sent.token
                nextSmsCodeResendMillisInFuture = sent.waitTime
                startResendCountdown(sent.waitTime)
            },
            onFinish = { updateState(update = ResendLoadingUpdate(false)) }
        )
    }

    /** Takes the 6-digit code from an SMS that Play services retrieved for the app, and confirms it. */
    val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
            val code = Regex("\\d{$SMS_CODE_LENGTH}").find(message)?.value ?: return
            Snapshot.withMutableSnapshot { _smsCode = code.toList() }
            verifySmsCode()
        }
    }

    /**
     * Stops the resend countdown action
     */
    override fun onCleared() {
        super.onCleared()
        // Stops the timer so it no longer ticks after the view model is gone.
        resendCountdownTimer?.cancel()
    }

    /**
     * Represents the ui related to state of screen itself
     *
     * @property isContinueButtonLoading either continue action is loading
     * @property isResendLoading boolean value that represents either loading is executing
     * @property isContinueButtonEnabled either button is enabled or disabled
     * @property dialog dialog shown on the screen, if any
     */
    data class PhoneConfirmationViewState(
        val isContinueButtonLoading: Boolean = false,
        val isResendLoading: Boolean = false,
        val isContinueButtonEnabled: Boolean = false,
        val dialog: Any? = null
    ) : UiStateStore.UiState

    /**
     * SMS_CODE_LENGTH sets the slot count, and so the number of digits the continue button waits
     * for.
     */
    companion object {
        /**
         * Number of digits in an sms code
         */
        private const val SMS_CODE_LENGTH = 6

        /**
         * Sms code with no digits entered yet
         */
        fun emptySmsCode(): List<Char?> = (1..SMS_CODE_LENGTH).map { null }
    }
}
