package base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import tormevan.core.ui.screens.locationrationale.LocationRationaleScreen
import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel
import zoneinfo.ZoneInfoRoute

/**
 * The routes of the location screens, each a sheet over the screen that opened it: the location
 * screen (belmeTraRoute), the location rationale and a zone's rules (zoneInfoRoute).
 */
fun NavGraphBuilder.locationRoutes() {
    dialog("belmeTraRoute/{argumentPlaceholder}", dialogProperties = SHEET) { entry ->
        Column { belmetra.contentLambda(this, entry) }
    }
    dialog(LocationRationaleViewModel.ROUTE, dialogProperties = SHEET) {
        LocationRationaleScreen()
    }
    dialog("zoneInfoRoute/{argumentPlaceholder}", dialogProperties = SHEET) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) { ZoneInfoRoute() }
    }
}

/** A dialog window as wide and tall as the screen, so a sheet sits at its bottom. */
private val SHEET = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
