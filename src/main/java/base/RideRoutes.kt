package base

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import translation.TranslationRepository
import tormevan.app.ui.screens.codeinput.CodeInputScreen
import tormevan.app.ui.screens.codescan.ScanCodeScreen

/**
 * The ride's routes, reached from home by name: the QR scan (scanCodeRoute, ScanCodeArgs) and the
 * code typed by hand (codeInputRoute, CodeInputArgs); both send the vehicle's code back to homeRoute
 * as "ScanCodeNavigationResult".
 */
fun NavGraphBuilder.rideRoutes(translations: TranslationRepository) {
    composable("scanCodeRoute/{argumentPlaceholder}") { ScanCodeScreen() }
    composable("codeInputRoute/{argumentPlaceholder}") { CodeInputScreen(translations) }
}
