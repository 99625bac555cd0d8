/*
 * Reacts to a ride operating state by navigating or by starting verification. A verification in
 * progress opens the in-progress screen, and a required verification launches the SumSub request
 * chain. A reservation may open the cancel-reservation screen. Every other state is ignored.
 */
package app.usecases

import android.app.Activity
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import navigation.NavigationCommand
import navigation.Navigator
import requests.launchRequest
import reservation.CancelReservationRoute
import app.ride.home.RideOperatingState
import tormevan.app.ui.screens.reservationcancel.CancelReservationArgs
import verificationprogress.IdVerificationInProgressNavOption

class VerificationStateHandler(
    private val navigator: Navigator,
    private val useCase: SumsubUseCase
) {

    fun handleState(
        state: RideOperatingState,
        scope: CoroutineScope,
        activity: Activity
    ) {
        when (state) {
            is RideOperatingState.VerificationInProgress -> navigateToVerificationInProgress()
            RideOperatingState.VerificationRequired -> launchSumSub(scope, activity)
            is RideOperatingState.Reservation -> handleReservation(state)
            else -> {
            }
        }
    }

    private fun navigateToVerificationInProgress() {
        navigator.navigate(
            NavigationCommand.Navigate(
                "idVerificationInProgressRoute",
                listOf(IdVerificationInProgressNavOption),
                null
            )
        )
    }

    /**
     * Hands launchRequest the scope, a prepare step, the access-token fetch with no token, and the
     * SDK-opening step with a no-op callback, while onFinish does nothing.
     */
    private fun launchSumSub(scope: CoroutineScope, activity: Activity) {
        useCase.requestExecutor.launchRequest(
            scope,
            PrepareSumSubStep(1, null),
            LaunchSumSubStep(
                useCase = useCase,
                accessToken = null
            ),
            OpenSumSubSdkStep(activity, NoOpCallback, null),
            onFinish = EmptyCallback
        )
    }

    private fun handleReservation(state: RideOperatingState.Reservation) {
        val earliestReservation = state.remainingMillis
        // Only reservations with more than 300 ms remaining open the screen. The args carry an
        // absolute deadline on the elapsed-realtime clock, so 60000 ms left at 1000000 gives
        // 1060000.
        if (earliestReservation > 300) {
            val data = CancelReservationArgs(
                SystemClock.elapsedRealtime() + earliestReservation
            )
            navigator.navigate(
                CancelReservationRoute.buildRoute(data)
            )
        }
    }
}
