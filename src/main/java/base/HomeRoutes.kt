package base

import androidx.compose.runtime.getValue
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
        HomeRoute(
            translations,
            onMenuClick = {}, // hook: the side menu (issue 18) opens here
            onScanCodeClick = {}, // hook: scanCodeRoute/{argumentPlaceholder} (issue 12) opens here
            taxiHome = {}, // hook: the taxi home (issue 14)
            rentalHome = {}, // hook: the rental home (issue 13)
        )
    }
}
