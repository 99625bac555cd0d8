package tormevan.app.ui.screens.home

import android.Manifest
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavAction
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ride.home.ControlFlowType
import app.map.coroutines.VehicleMapState
import com.google.android.gms.maps.GoogleMap
import permissionrequest.rememberPermissionState
import permissions.LocationPermissionState
import tormevan.app.features.map.MapFragment
import tormevan.core.ui.screens.belmetra.BelmeTraViewModel
import tormevan.app.ui.screens.home.sharing.SharingHomeView
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import utils.findActivity
import zoneinfo.ZoneInfoStrings

/**
 * The home screen (homeRoute): the sharing, taxi or rental home, as the rider's flow says.
 * [onMenuClick] opens the side menu, [onScanCodeClick] the code scanner.
 */
@Composable
fun HomeRoute(
    translations: ZoneInfoStrings,
    onMenuClick: () -> Unit,
    onScanCodeClick: () -> Unit,
    taxiHome: @Composable () -> Unit,
    rentalHome: @Composable () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val flow by viewModel.controlFlow.collectAsStateWithLifecycle()
    when (flow) {
        ControlFlowType.TaxiControlFlow -> taxiHome()
        ControlFlowType.RentalControlFlow -> rentalHome()
        ControlFlowType.SharingControlFlow -> SharingHomeRoute(onMenuClick)
    }
}

/**
 * The first commit's sharing home (SharingHomeView) over the map fragment ([MapFragment], which
 * publishes its map in the graph's VehicleMapState and follows the rider's position), with the
 * fine-location permission it asks for.
 */
@Composable
fun SharingHomeRoute(onMenuClick: () -> Unit, viewModel: SharingHomeViewModel = hiltViewModel()) {
    val map by viewModel.walletRepository.selectionFlow.collectAsStateWithLifecycle()
    // As the gate route does: a denial the system won't ask again is kept, so the embedded gate's
    // button opens the app's settings page; a grant clears it.
    val gate: BelmeTraViewModel = hiltViewModel()
    val permission = rememberPermissionState(
        Manifest.permission.ACCESS_FINE_LOCATION,
        { gate.locationSource.setNeverAskAgain(true) },
        { gate.locationSource.setNeverAskAgain(false) },
        viewModel::onLocationPermissionChecked,
    )
    val locationPermission = remember(permission) { LocationPermissionState(permission) }
    Box(Modifier.fillMaxSize()) {
        MapFragmentHost(viewModel.walletRepository)
        // The view starts anew with each map.
        key(map) { SharingHomeView(onMenuClick, 0, map as GoogleMap?, {}, locationPermission, {}, viewModel) }
    }
}

/**
 * Holds a [MapFragment] in the activity's fragments while this is shown. A home left behind takes
 * its fragment's map off [mapState] as it goes; this one's map is put back then.
 */
@Composable
private fun MapFragmentHost(mapState: VehicleMapState) {
    val activity = findActivity(LocalContext.current) as FragmentActivity
    val containerId = remember { View.generateViewId() }
    val fragment = remember { MapFragment() }
    AndroidView({ FragmentContainerView(it).apply { id = containerId; Navigation.setViewNavController(this, mapNavController(it)) } }, Modifier.fillMaxSize())
    DisposableEffect(containerId) {
        activity.supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
        onDispose { activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss() }
    }
    LaunchedEffect(fragment) {
        mapState.selectionFlow.collect { map ->
            if (map == null && fragment.view != null) runCatching { fragment.mapSettings }.getOrNull()?.let { mapState.selectionFlow.value = it }
        }
    }
}

/**
 * The map fragment's own navigation: it goes to its blank destination (R.id.action_global_blankFragment)
 * while the rider is on another screen. The app's screens are Compose routes, so its destinations
 * show nothing themselves.
 */
private fun mapNavController(context: android.content.Context): NavHostController = NavHostController(context).apply {
    navigatorProvider.addNavigator(ComposeNavigator())
    graph = createGraph(startDestination = "mapFragment") {
        composable("mapFragment") {}
        composable("blankFragment") {}
    }
    graph.putAction(goon.app.R.id.action_global_blankFragment, NavAction(graph.findNode("blankFragment")!!.id))
}
