package base

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.actions.SidebarScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import tormevan.app.ui.screens.sidebar.SidebarViewModel
import navigation.routeTo
import tormevan.app.ui.screens.home.rental.RentalHomeScreen
import tormevan.app.ui.screens.home.taxi.TaxiHomeView
import tormevan.app.ui.screens.codescan.ScanCodeArgs
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.di2.AppComponent
import tormevan.app.ui.screens.home.HomeRoute
import tormevan.app.ui.screens.home.HomeViewModel

/**
 * The home screen (homeRoute): the sharing, taxi or rental home by the rider's flow, the side menu
 * over it and the QR scan from its scan button.
 */
fun NavGraphBuilder.homeRoutes(graph: AppComponent) {
    composable(HOME_ROUTE) {
        val translations by remember { graph.translationRepository.get() }.strings().collectAsStateWithLifecycle()
        var menuOpen by remember { mutableStateOf(false) }
        // The rider's flow: the menu's loyalty and subscriptions are for sharing.
        val home = hiltViewModel<HomeViewModel>()
        val flow by home.controlFlow.collectAsStateWithLifecycle()
        val navigator = remember { graph.timeProvider.get() }
        PushScreenEffect(graph.locationProvider.get(), navigator, flow.code)
        Box(Modifier.fillMaxSize()) {
            HomeRoute(
                translations,
                onMenuClick = { menuOpen = true },
                onScanCodeClick = { navigator.navigate(routeTo(ScanCodeArgs(isPromo = false, isFromScanButton = true))) },
                taxiHome = { TaxiHomeView(onMenuClick = { menuOpen = true }, bottomOffset = 0) },
                rentalHome = { RentalHomeScreen(onMenuClick = { menuOpen = true }) },
                viewModel = home,
            )
            if (flow == app.ride.home.ControlFlowType.SharingControlFlow) app.ui.sharing.SharingRideCard(graph)
            // The side menu over the home, closed by its own dismiss or by leaving for one of its screens.
            if (menuOpen) {
                val closeMenu = { menuOpen = false }
                // Back closes the menu first (composed with it, so it comes before the home's own back handling).
                BackHandler(onBack = closeMenu)
                SideMenu(onDismiss = closeMenu, userId = flow.code)
            }
        }
    }
}

/** The side menu; its view model lives as long as the home, so the rider (balance) is fetched each time it opens. */
@Composable
fun SideMenu(onDismiss: () -> Unit, userId: String) {
    val sidebar: SidebarViewModel = hiltViewModel()
    LaunchedEffect(sidebar) { runCatching { sidebar.userRepository.refresh() } }
    SidebarScreen(sidebar, onDismiss = onDismiss, userId = userId)
}
