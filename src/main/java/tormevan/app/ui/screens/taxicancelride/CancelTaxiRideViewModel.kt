/*
 * Backs the cancel-ride confirmation. The view model reads its argument from the saved state when
 * it is built, URL-decodes it and parses it as JSON to get the ride id. Confirming sends the
 * cancel request through the dialog host, raising the cancelling flow while the request runs and
 * going to the home route when it succeeds. Dismissing pops this screen's route off the back
 * stack.
 */
package tormevan.app.ui.screens.taxicancelride

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import auth.AuthRepository

import com.squareup.moshi.Moshi

import dialog.DialogHost

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import navigation.NavigationCommand
import navigation.Navigator

import ride.status.RideRepository
import translation.TranslationRepository

class CancelTaxiRideViewModel(
    savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository,
    private val navigator: Navigator,
    private val dispatcher: DialogHost,
    private val rideDataSource: RideRepository,
    val translationRepository: TranslationRepository,
) : ViewModel() {

    /**
     * A missing argument throws while the view model is being created, so the screen cannot be
     * built without one.
     */
    private val args =
        savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
    private val moshi: Moshi =
        Moshi.Builder().build()
    private val decodedArg: CancelTaxiRideArgs =
        moshi.adapter(CancelTaxiRideArgs::class.java)
            .fromJson(java.net.URLDecoder.decode(args, "utf-8"))!!

    private val isCancelling = MutableStateFlow(false)
    val cancelling=isCancelling.asStateFlow()

    /** Cancels the ride; once the back end has, the rider is back on the home screen. */
    fun onPositiveButtonClick() {
        // The flag is raised in onStart and lowered in onFinish; cancelling exposes it read-only
        // so the screen can show that a cancel is in progress.
        dispatcher.execute(
            viewModelScope,
            onStart = { isCancelling.value = true },
            request = { rideDataSource.cancelRide(decodedArg.rideId) },
            onSuccess = { navigator.navigate(NavigationCommand.NavigateToRoute("homeRoute", false)) },
            onFinish = { isCancelling.value = false },
        )
    }

    fun onDismissRequest() {
        navigator.navigate(NavigationCommand.PopBackStack("cancelTaxiRideRoute/{argumentPlaceholder}", true))
    }
}
