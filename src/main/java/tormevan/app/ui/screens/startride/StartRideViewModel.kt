/*
 * Runs the start of a ride. The route argument is decoded when the ViewModel is built, and the
 * vehicle's tutorial is then fetched into uiState through the dialog host. The unlock sends the
 * rider's last known location, holds unlockEnabled false until the request finishes, and goes back
 * to the home route with a success result. An ended rental goes back with an error result. The
 * back button navigates to this screen's own route pattern.
 */
package tormevan.app.ui.screens.startride

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiException
import app.startride.StartRideClickContinuation
import app.startride.StartRideResultError
import app.startride.StartRideResultSuccess
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import dialog.DialogHost
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routePattern
import sharing.SharingRepository
import tormevan.app.data.vehicle.StartRideResponse
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.location.RiderLocationObserver
import translation.TranslationRepository

/**
 * The start of a ride: the vehicle's how-to steps, then the unlock, which starts the ride where the
 * rider stands and goes back to home with a StartRideResultSuccess ("StartRideNavigationResultSuccess").
 */
class StartRideViewModel(
    savedStateHandle: SavedStateHandle,
    val rideRepository: SharingRepository,
    val localizationRepository: TranslationRepository,
    private val navigator: Navigator,
    private val locationObserver: RiderLocationObserver,
    private val dialogHost: DialogHost,
) : ViewModel() {

    /**
     * A missing argument throws while the ViewModel is being built.
     */
    val args: StartRideArgs = run {
        val encoded = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        Moshi.Builder().build().adapter(StartRideArgs::class.java).fromJson(URLDecoder.decode(encoded, "utf-8"))!!
    }

    /**
     * Idle until the tutorial arrives, then Success; a failed fetch leaves it Idle.
     */
    private val state = MutableStateFlow<TutorialUiState>(TutorialUiState.Idle)
    val uiState: StateFlow<TutorialUiState> = state.asStateFlow()

    /**
     * Starts true, so the button is enabled before any start.
     */
    private val unlock = MutableStateFlow(true)

    /** False while the start is under way. */
    val unlockEnabled: StateFlow<Boolean> = unlock.asStateFlow()

    init {
        // The fetch starts from init, so it runs once for each ViewModel.
        dialogHost.execute(
            viewModelScope,
            request = { rideRepository.tutorial(args.vehicleId) },
            onSuccess = { state.value = TutorialUiState.Success(it) },
        )
    }

    fun onStartRideClick() {
        // Null when no location has been observed yet, and the start is still sent.
        val location = locationObserver.location.value?.let { LatLng(it.latitude, it.longitude) }
        // onStart disables the button and onFinish enables it again, so a second tap can't start
        // another request while one is running.
        dialogHost.execute(
            viewModelScope,
            onStart = { unlock.value = false },
            request = { StartRideClickContinuation(this, location).invokeSuspend() as StartRideResponse },
            onSuccess = {
                val result = StartRideResultSuccess(Vehicle().apply { id = args.vehicleId }, emptyList(), it.max_rides, args.controlFlow)
                navigator.navigateBackWithResult(result, "StartRideNavigationResultSuccess", "homeRoute")
            },
            onError = { onStartError(it) },
            onFinish = { unlock.value = true },
        )
    }

    /** A rental that has ended meanwhile goes back to home as a StartRideResultError, without the error dialog. */
    private fun onStartError(error: Throwable): Boolean {
        // Returns false for any other error, and that leaves the error to the dialog host.
        if (error !is ApiException || error.body.code != "rental_ended") return false
        // Returning true below marks the error as handled.
        navigator.navigateBackWithResult(StartRideResultError(), "StartRideNavigationResultError", "homeRoute")
        return true
    }

    /** Opens support about this vehicle. */
    fun onSupportClick() {
        // Goes to the plain support route with no argument.
        navigator.navigate(NavigationCommand.Navigate("supportRoute"))
    }

    fun onBackButtonClick() {
        // routePattern(args) rebuilds this screen's route from its own arguments.
        navigator.navigate(NavigationCommand.NavigateToRoute(routePattern(args), true))
    }
}
