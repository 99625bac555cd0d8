package base

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import app.ui.idverification.IdVerificationComposables
import tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredScreen
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel
import tormevan.app.ui.screens.scanid.ScanIdScreen
import tormevan.app.ui.screens.scanid.ScanIdViewModel
import tormevan.camera.ui.nocamera.NoCameraFoundScreen

/**
 * The identity routes: the notices that the rider must verify their identity and that it is being
 * checked, the ID document's photos (scanIdRoute) and the notice that the device has no camera.
 */
fun NavGraphBuilder.identityRoutes() {
    dialog(IdVerificationRequiredViewModel.ROUTE) { IdVerificationRequiredScreen() }
    dialog(IdVerificationInProgressViewModel.ROUTE, content = IdVerificationComposables.IdVerificationLambdaInstance)
    composable(ScanIdViewModel.ROUTE) { ScanIdScreen() }
    dialog("noCameraFoundRoute") { NoCameraFoundScreen() }
}
