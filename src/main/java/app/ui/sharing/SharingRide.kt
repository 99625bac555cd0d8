package app.ui.sharing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.di2.AppComponent
import app.usecases.VehicleStatusHandler
import base.HOME_ROUTE
import branch.BranchFetch
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import tormevan.app.RiderApplication
import dialog.DialogHost
import kotlinx.coroutines.flow.filterNotNull
import navigation.routeTo
import sharing.RideApi
import sharing.SharingRepository
import tormevan.app.ui.screens.codescan.ScanCodeViewModel
import tormevan.app.ui.screens.startride.StartRideArgs

/**
 * The sharing ride's start from the home (homeRoute): a scanned or typed code ("ScanCodeNavigationResult")
 * is checked with the back end and handed to VehicleStatusHandler, whose last branch opens startRideRoute.
 * A Branch link's vehicle goes the scanned code's way. (The ride under way is the vehicle card's, VehicleCardView.)
 */
@Composable
fun SharingRideCard(graph: AppComponent) {
    val navigator = remember { graph.timeProvider.get() }
    val rides = remember { SharingRepository(graph.retrofit.get().create(RideApi::class.java)) }
    val requests = remember { DialogHost(navigator) }
    val statusHandler = remember { VehicleStatusHandler(navigator, graph.modalNavigator.get()) }
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val store = (LocalContext.current.applicationContext as RiderApplication).pushListener.dataStore
    LaunchedEffect(Unit) {
        val results = navigator.stateHandle(HOME_ROUTE)
        // A Branch link's vehicle (BranchFetch) opens as a scanned one, whenever a link keeps one.
        launch {
            store.data.mapNotNull { it[BranchFetch.VEHICLE_KEY] }.collect { code ->
                store.edit { it.remove(BranchFetch.VEHICLE_KEY) }
                results[ScanCodeViewModel.RESULT_KEY] = code
            }
        }
        results.getStateFlow<String?>(ScanCodeViewModel.RESULT_KEY, null).filterNotNull().collect { code ->
            // Cleared, not removed: removing would part the home's own collector (ObserveResultsCoroutine) from the key.
            results[ScanCodeViewModel.RESULT_KEY] = null
            requests.launch(scope, request = { rides.vehicleStatus(code) }, onSuccess = { status ->
                statusHandler.handle(status) { vehicle ->
                    navigator.navigate(routeTo(StartRideArgs("SHARING", vehicle.id, vehicle.code, code)))
                }
            })
        }
    }
}
