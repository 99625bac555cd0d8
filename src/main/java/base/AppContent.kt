package base

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import app.di2.AppComponent
import com.squareup.moshi.Moshi
import components.LoadingIndicator
import dagger.hilt.internal.GeneratedComponentManager
import dialog.DIALOG_ROUTE
import dialog.DialogHost
import dialogs.AppDialog
import dialogs.LocalDialogColors
import java.net.URLDecoder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import navigation.NavigatorEffect
import navigation.routePattern
import rider.SignedInAccounts
import theme.AppTheme
import theme.AppThemeColors
import theme.LocalThemeColors
import tormevan.app.ui.RiderAppViewModel
import tormevan.core.ui.screens.apierror.DialogArgs
import tormevan.core.ui.screens.mandatoryupdate.MandatoryUpdateDialog
import tormevan.core.ui.screens.mandatoryupdate.MandatoryUpdateDialogArgs

/** The route of the NavHost's graph; "back to the start" pops up to it. */
const val ROOT_GRAPH = "rootGraph"

/** The login flow's graph (registration, login, country), the start without an account. */
const val ACCOUNT_GRAPH = "registrationGraph"

/** The home screen's route, the start for a signed-in rider. */
const val HOME_ROUTE = "homeRoute"

/** The route of the dialog that tells the rider to update the app. */
val MANDATORY_UPDATE_ROUTE = routePattern(MandatoryUpdateDialogArgs(""))

/**
 * The app's screens: the theme with the rider settings' colours, the NavHost that the app's
 * navigator drives, and the splash over it until the app has loaded (RiderAppViewModel). The
 * settings and the translations are fetched as it starts. The
 * start is the login flow without a signed-in account and home with one. A route is held here once
 * its screen is built; until then the start route shows nothing under the splash.
 */
@Composable
fun AppContent() {
    val context = LocalContext.current
    val graph = remember {
        (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    }
    val viewModel = hiltViewModel<RiderAppViewModel>()
    val colors by viewModel.uiState.collectAsStateWithLifecycle()
    val splashVisible by viewModel.splashVisibleFlow.collectAsStateWithLifecycle()
    val accounts by remember { graph.trackingService.get().accountsFlow() }.collectAsStateWithLifecycle(null)
    val settings by remember { graph.sessionSync.get().settingsFlow() }.collectAsStateWithLifecycle()

    // The rider settings and the texts of the chosen language, fetched as the app starts; a
    // failure opens the error dialog, whose button fetches them again.
    LaunchedEffect(graph) {
        DialogHost(graph.timeProvider.get()).execute(this, request = {
            graph.sessionSync.get().loadSettings()
            graph.translationRepository.get().load()
        })
    }

    AppTheme(colors.first) {
        CompositionLocalProvider(LocalDialogColors provides colors.second) {
            Box(Modifier.fillMaxSize()) {
                // The start is chosen once: a sign-in navigates home itself, and a new start would add a second home.
                accounts?.let { AppNavHost(graph, remember { startRoute(it) }) }
                // A signed-out rider has no account to wait for: the login flow shows once the
                // settings are in.
                val waiting = accounts?.accounts?.isEmpty() != true || settings == null
                if (splashVisible && waiting) Splash()
            }
        }
    }
}

/** The login flow without a signed-in account, home with one. */
private fun startRoute(accounts: SignedInAccounts): String =
    if (accounts.accounts.isEmpty()) ACCOUNT_GRAPH else HOME_ROUTE

@Composable
private fun AppNavHost(graph: AppComponent, startRoute: String) {
    val navigator = remember { graph.timeProvider.get() }
    val navController = rememberNavController()
    NavigatorEffect(navigator, navController)
    val translations by remember { graph.translationRepository.get() }.strings().collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    NavHost(navController, startDestination = startRoute, route = ROOT_GRAPH) {
        accountRoutes(navController)
        locationRoutes()
        promoRoutes()
        rideRoutes(graph.translationRepository.get(), navigator, graph.featureFlags.get())
        menuRoutes()
        walletRoutes()
        homeRoutes(graph)
        sharingRoutes(graph)
        rentalRoutes()
        taxiRoutes(navController)
        identityRoutes()
        pricingRoutes()

        dialog(DIALOG_ROUTE) { entry ->
            val args = remember(entry) { entry.args(DialogArgs::class.java) }
            AppDialog(args, translations) { result ->
                navController.popBackStack()
                navigator.sendDialogResult(result)
            }
        }

        dialog(MANDATORY_UPDATE_ROUTE, dialogProperties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) { entry ->
            val args = remember(entry) { entry.args(MandatoryUpdateDialogArgs::class.java) }
            MandatoryUpdateDialog(args, translations) {
                scope.launch {
                    val url = graph.locationProvider.get().state().first().updateUrl()
                    navigator.navigate(NavigationCommand.OpenIntent { Intent(Intent.ACTION_VIEW, Uri.parse(url)) })
                }
            }
        }
    }
}

private val moshi = Moshi.Builder().build()

/** The arguments the route of this entry carries (navigation.argumentRoute wrote them). */
private fun <T> NavBackStackEntry.args(type: Class<T>): T {
    val encoded = arguments?.getString("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
    return moshi.adapter(type).fromJson(URLDecoder.decode(encoded, "utf-8"))!!
}

/**
 * The theme's primary colour with a spinner, shown while the app loads; the default theme's
 * colours until the settings give theirs.
 */
@Composable
private fun Splash() {
    val colors = LocalThemeColors.current
    val background = colors.primary.takeOrElse { AppThemeColors.Default.primary }
    Box(Modifier.fillMaxSize().background(background), contentAlignment = Alignment.Center) {
        LoadingIndicator(color = colors.onPrimary.takeOrElse { AppThemeColors.Default.onPrimary })
    }
}
