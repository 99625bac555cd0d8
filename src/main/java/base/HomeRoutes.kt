package base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.actions.SidebarScreen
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

/**
 * The home screen (homeRoute) and what opens over it. The entry points of other areas are hooks
 * below, one line each, until their screens are in the NavHost.
 */
fun NavGraphBuilder.homeRoutes(graph: AppComponent) {
    composable(HOME_ROUTE) {
        val translations by remember { graph.translationRepository.get() }.strings().collectAsStateWithLifecycle()
        var menuOpen by remember { mutableStateOf(false) }
        val navigator = remember { graph.timeProvider.get() }
        Box(Modifier.fillMaxSize()) {
            HomeRoute(
                translations,
                onMenuClick = { menuOpen = true },
                onScanCodeClick = { navigator.navigate(routeTo(ScanCodeArgs(isPromo = false, isFromScanButton = true))) },
                taxiHome = { TaxiHomeView(onMenuClick = { menuOpen = true }, bottomOffset = 0) },
                rentalHome = { RentalHomeScreen() },
            )
            // The side menu over the home, closed by its own dismiss or by leaving for one of its screens.
            if (menuOpen) SidebarScreen(hiltViewModel(), onDismiss = { menuOpen = false }, userId = "SHARING")
        }
    }
}
