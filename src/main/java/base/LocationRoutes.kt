package base

import androidx.compose.foundation.layout.Column
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The routes of the location screens: the location screen (belmeTraRoute), shown as a sheet
 * over the screen that opened it.
 */
fun NavGraphBuilder.locationRoutes() {
    dialog(
        "belmeTraRoute/{argumentPlaceholder}",
        dialogProperties = SHEET,
    ) { entry ->
        Column { belmetra.contentLambda(this, entry) }
    }
}

/** A dialog window as wide and tall as the screen, so a sheet's dimmed part covers it all. */
private val SHEET = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
