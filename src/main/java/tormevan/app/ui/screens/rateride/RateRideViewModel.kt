/*
 * Backs the ride-rating screen. It decodes its arguments from SavedStateHandle and keeps the star
 * rating and comment in saveable Compose state, exposed as StateFlows. A StateHolder keeps a
 * loading flag and a dialog. Submitting passes start, request, success and error handlers to
 * dispatcherProvider.execute, and the answer goes to SubmitRateRideCoroutine or
 * SubmitErrorCoroutine. The other actions navigate to the invite screen or to this screen's own
 * route.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import ride.RideStatusRepository
import auth.AuthRepository
import auth.RegistrationConfig
import analytics.AnalyticsTracker
import dialog.DialogHost
import session.SessionStore
import sharing.SharingRepository
import navigation.NavigationCommand
import viewmodel.StateHolder
import viewmodel.StateViewModel
import java.net.URLDecoder
import app.navigation.rateshare.submitRateRide

@OptIn(SavedStateHandleSaveableApi::class)
class RateRideViewModel(
    savedStateHandle: SavedStateHandle,
    private val rideUseCase: AuthRepository,
    private val walletUseCase: RegistrationConfig,
    val navigator: SharingRepository,
    val analytics: RideStatusRepository,
    private val rideRepository: AnalyticsTracker,
    private val dispatcherProvider: DialogHost,
    private val session: SessionStore
) : StateViewModel<RateRideViewModel.RateRideUiState>() {

    // Screen arguments arrive URL-encoded as JSON
    val args: RateRideArgs = run {
        val moshi = Moshi.Builder().build()
        // A missing argument throws here. Otherwise the string is URL-decoded before Moshi parses
        // it.
        val encArgs = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        val decodedArgs = URLDecoder.decode(encArgs, "utf-8")
        // The !! throws if the decoded JSON is the literal null.
        moshi.adapter(RateRideArgs::class.java).fromJson(decodedArgs)!!
    }

    /**
     * saveable keeps the value in SavedStateHandle, so it survives process recreation.
     * snapshotFlow emits again whenever the Compose state changes.
     */
    private var _comment by savedStateHandle.saveable { mutableStateOf("") }
    /**
     * WhileSubscribed(5_000) keeps the upstream active for five seconds after the last collector
     * leaves, which covers a brief gap such as a configuration change.
     */
    val comment: StateFlow<String> = snapshotFlow { _comment }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5_000), ""
    )

    /**
     * -1 means that no star has been tapped yet.
     */
    private var _rating by savedStateHandle.saveable { mutableIntStateOf(-1) }
    val rating: StateFlow<Int> = snapshotFlow { _rating }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5_000), -1
    )

    data class RateRideUiState(
        val isSubmitButtonLoading: Boolean = false,
        val dialog: Any? = null
    ) : StateHolder.State {
        // The printed text shows dialog=null whatever the dialog actually holds.
        override fun toString(): String =
            "WalletViewState(isSubmitButtonLoading=$isSubmitButtonLoading, dialog=null)"
    }

    init {
        // Sends the "feedback" outcome to OneSignal once each time this view model is created.
        OneSignal.sendOutcome("feedback")
    }

    override val state: StateHolder<RateRideUiState> =
        StateHolder(viewModelScope, RateRideUiState())

    val rateRideArgs: RateRideArgs get() = args

    val riderSettingsRepository: RegistrationConfig get() = walletUseCase

    /** Where the flag that the store's review was asked for is kept. */
    val preferencesStore: SessionStore get() = session

    val commentFlow: StateFlow<String> get() = comment

    val ratingFlow: StateFlow<Int> get() = rating

    /** The stars given, 1 to 5 (-1 before any). */
    val rate: Int get() = _rating

    fun readRating(): Int = _rating

    /** [star] is the tapped star's index; the rating is one more. */
    fun onRatingValueChange(star: Int) {
        // Star indices 0 to 4 become ratings 1 to 5. For example, tapping the third star (index 2)
        // stores 3.
        _rating = star + 1
    }

    fun onCommentValueChange(value: String) {
        _comment = value
    }

    /** Sends the rating; SubmitRateRideCoroutine handles the answer, a failure opens the error dialog. */
    fun onSubmitButtonClick() {
        // onStart applies EnableSubmitReducer to the state. The request is submitRateRide, which
        // receives this view model.
        dispatcherProvider.execute(
            viewModelScope,
            onStart = { updateState(null, EnableSubmitReducer) },
            request = { submitRateRide(this) },
            onSuccess = { SubmitRateRideCoroutine(this).run(it) },
            onError = { SubmitErrorCoroutine(this).run(it) },
        )
    }

    /** Opens the rider's invite (share promo) screen. */
    fun onInviteFriendsClick() {
        screenNavigator.navigate(NavigationCommand.Navigate("sharePromoCodeRoute"))
    }

    fun openRateRide() {
        // Navigates with the route pattern whose placeholder is left unfilled, and passes true to
        // NavigateToRoute.
        screenNavigator.navigate(NavigationCommand.NavigateToRoute("rateRideRoute/{argumentPlaceholder}", true))
    }
}
