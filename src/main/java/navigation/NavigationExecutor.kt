package navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController

/** Carries out [command] on this NavController; [activity] starts the intents. */
fun NavController.execute(command: NavigationCommand, activity: Activity) {
    when (command) {
        is NavigationCommand.Navigate ->
            navigate(command.route, command.navOptions, command.navigatorExtras)

        is NavigationCommand.NavigateToRoute -> {
            popBackStack(command.route, command.removeCurrent || command.inclusive)
            deliver(command.result)
        }

        is NavigationCommand.PopBackStack -> {
            popBackStack(command.route, command.inclusive, command.saveState)
            deliver(command.result)
        }

        is NavigationCommand.OpenIntent -> activity.startActivity(command.intent(activity))
    }
}

private fun NavController.deliver(result: NavigationCommand.NavigationArgs?) {
    if (result == null) return
    val entry = if (result.route != null) getBackStackEntry(result.route) else currentBackStackEntry
    entry?.savedStateHandle?.set(result.key, result.value)
}

/**
 * Runs [navigator]'s commands on [navController] while this is in the composition. Placed before
 * the NavHost, it attaches the controller during composition, so the view models its screens
 * create can look up results at once.
 */
@Composable
fun NavigatorEffect(navigator: Navigator, navController: NavController) {
    val activity = LocalContext.current.findActivity()
    remember(navigator, navController) { navigator.attach(navController) }
    LaunchedEffect(navigator, navController, activity) {
        navigator.executeCommands(navController, activity)
    }
}

private tailrec fun Context.findActivity(): Activity =
    this as? Activity ?: (this as ContextWrapper).baseContext.findActivity()
