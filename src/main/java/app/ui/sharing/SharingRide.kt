package app.ui.sharing

import android.os.SystemClock
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.di2.AppComponent
import app.usecases.VehicleStatusHandler
import base.HOME_ROUTE
import branch.BranchFetch
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import tormevan.app.RiderApplication
import dialog.DialogHost
import funds.insufficientFundsDialog
import kotlinx.coroutines.flow.filterNotNull
import navigation.routeTo
import sharing.RideApi
import sharing.SharingRepository
import sharing.SharingRide
import tormevan.app.data.vehicle.ContinueRideResponseError
import tormevan.app.data.vehicle.ContinueRideResponseSuccess
import tormevan.app.ui.screens.codescan.ScanCodeViewModel
import tormevan.app.ui.screens.endride.EndRideArgs
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs
import tormevan.app.ui.screens.startride.StartRideArgs
import apierror.ApiErrorRoute
import tormevan.core.ui.screens.apierror.DialogArgs
import zoneinfo.ZoneInfoStrings

/**
 * The sharing ride over the home (homeRoute), as VehicleCardViewModel's jobs do (that ViewModel is
 * left out): a scanned or typed code ("ScanCodeNavigationResult") is checked with the back end and
 * handed to VehicleStatusHandler, whose last branch opens startRideRoute; the ride under way shows
 * its card (RideScreen): the timer, pause and continue (ContinueRideResultHandler's outcomes), the
 * locker code, and the end (endRideRoute). A Branch link's vehicle goes the scanned code's way.
 */
@Composable
fun SharingRideCard(graph: AppComponent, strings: ZoneInfoStrings) {
    val navigator = remember { graph.timeProvider.get() }
    val rides = remember { SharingRepository(graph.retrofit.get().create(RideApi::class.java)) }
    val requests = remember { DialogHost(navigator) }
    val statusHandler = remember { VehicleStatusHandler(navigator, graph.modalNavigator.get()) }
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val store = (LocalContext.current.applicationContext as RiderApplication).pushListener.dataStore
    var ride by remember { mutableStateOf<SharingRide?>(null) }
    var fetchedAt by remember { mutableStateOf(0L) }
    var busy by remember { mutableStateOf(false) }
    val fetch = {
        requests.launch(scope, request = { rides.currentRide() }, onSuccess = { ride = it; fetchedAt = SystemClock.elapsedRealtime() })
    }
    LaunchedEffect(Unit) {
        fetch()
        val results = navigator.stateHandle(HOME_ROUTE)
        // A Branch link's vehicle (BranchFetch) opens as a scanned one.
        store.data.first()[BranchFetch.VEHICLE_KEY]?.let { code ->
            store.edit { it.remove(BranchFetch.VEHICLE_KEY) }
            results[ScanCodeViewModel.RESULT_KEY] = code
        }
        results.getStateFlow<String?>(ScanCodeViewModel.RESULT_KEY, null).filterNotNull().collect { code ->
            results.remove<String>(ScanCodeViewModel.RESULT_KEY)
            requests.launch(scope, request = { rides.vehicleStatus(code) }, onSuccess = { status ->
                statusHandler.handle(status) { vehicle ->
                    navigator.navigate(routeTo(StartRideArgs("SHARING", vehicle.id, vehicle.code, code)))
                }
            })
        }
    }
    val current = ride ?: return
    val onPause = {
        requests.launch(scope, showLoading = { busy = true }, hideLoading = { busy = false }, request = {
            if (current.paused) rides.continueRide(current.vehicleId) else rides.pauseRide(current.vehicleId).let { ContinueRideResponseSuccess }
        }, onSuccess = { answer ->
            when (answer) {
                is ContinueRideResponseSuccess -> ride = current.copy(paused = !current.paused)
                // Insufficient funds wins over any message; an empty message passes silently.
                is ContinueRideResponseError -> when {
                    answer.insufficientFunds -> navigator.navigate(
                        insufficientFundsDialog(InsufficientFundsArgs("SHARING", answer.currentBalance, answer.requiredAmount)),
                    )
                    !answer.message.isNullOrEmpty() -> navigator.navigate(ApiErrorRoute.buildRoute(DialogArgs(answer.message)))
                }
            }
        })
    }
    Box(Modifier.fillMaxSize()) {
        Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp)) {
            RideScreen(
                localizer = strings,
                timeContainer = { time -> Box(Modifier.padding(start = 24.dp, top = 16.dp).height(64.dp)) { time(TimeDisplayMode.SIMPLE) } },
                onEndRide = { navigator.navigate(routeTo(EndRideArgs(current.vehicleId, "SHARING"))) },
                endRideEnabled = !busy,
                showPause = true,
                isPaused = current.paused,
                onPause = { onPause() },
                pauseEnabled = !busy,
                bottomContent = {},
                pauseReplacement = {},
                pauseSubtitle = current.code,
                initialSeconds = current.seconds,
                startRealtime = fetchedAt,
                lockerCode = current.lockerCode,
                onLockerCodeClick = {},
                endRideSubtitle = null,
                banner = null,
                onSizeChange = {},
            )
        }
    }
}
