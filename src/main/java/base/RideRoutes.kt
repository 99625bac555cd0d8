package base

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import app.endride.wiring.endRideLambda
import app.startride.StartRideComposables
import components.AppText
import components.Button
import navigation.NavigationCommand
import navigation.Navigator
import session.SessionStore
import translation.TranslationRepository
import tormevan.app.ui.screens.codeinput.CodeInputScreen
import tormevan.app.ui.screens.codescan.ScanCodeScreen
import tormevan.app.ui.screens.rateride.RateRideScreen
import tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel
import tormevan.app.ui.screens.endridephoto.EndRidePhotoScreen
import tormevan.app.ui.screens.endridephoto.EndRidePhotoViewModel

/**
 * The ride's routes, reached from home by name: the QR scan (scanCodeRoute, ScanCodeArgs) and the
 * code typed by hand (codeInputRoute, CodeInputArgs), which send the vehicle's code back to
 * homeRoute as "ScanCodeNavigationResult"; the start of a ride (startRideRoute, StartRideArgs); its end
 * (endRideRoute, EndRideArgs; with the vehicle's photos first, endRidePhotoRoute), which goes on to the rating of an ended ride (rateRideRoute, RateRideArgs)
 * and, once a session, the ask to rate the app in the store (rateRideGooglePlayRoute).
 */
fun NavGraphBuilder.rideRoutes(translations: TranslationRepository, navigator: Navigator, session: SessionStore) {
    composable("scanCodeRoute/{argumentPlaceholder}") { ScanCodeScreen() }
    composable("codeInputRoute/{argumentPlaceholder}") { CodeInputScreen(translations) }
    composable("startRideRoute/{argumentPlaceholder}", content = StartRideComposables.dialogContent)
    composable("endRideRoute/{argumentPlaceholder}", content = endRideLambda)
    composable("rateRideRoute/{argumentPlaceholder}") { RateRideScreen() }
    composable(EndRidePhotoViewModel.ROUTE) { EndRidePhotoScreen() }
    dialog("rateRideGooglePlayRoute") {
        LaunchedEffect(session) { session.setGooglePlayReviewShown() }
        val strings = translations.strings().value
        val viewModel = hiltViewModel<RateRideGooglePlayViewModel>()
        Column(Modifier.background(Color.White, RoundedCornerShape(16.dp)).padding(24.dp)) {
            AppText(strings.getString("rate.google.play.title"))
            Button(
                onClick = {
                    viewModel.openRateRideGooglePlay()
                    navigator.navigate(NavigationCommand.OpenIntent { context ->
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                    })
                },
                text = strings.getString("rate.google.play.button"),
                modifier = Modifier.padding(top = 16.dp),
            )
        }
    }
}
