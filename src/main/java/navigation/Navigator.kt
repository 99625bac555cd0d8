package navigation

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import dialog.DialogResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The app's one navigator. Screens queue [NavigationCommand]s with [navigate]; the NavHost side
 * runs [executeCommands] with its NavController, which carries them out in order (commands queued
 * before a NavHost is there wait for it). Results go straight into the saved state of a back stack
 * entry, found by its route.
 */
class Navigator {

    private val commandChannel = Channel<NavigationCommand>(Channel.UNLIMITED)

    /** The queued commands; each goes to one collector. */
    val commands: Flow<NavigationCommand> = commandChannel.receiveAsFlow()

    private val controller = MutableStateFlow<NavController?>(null)

    /** The NavController of the NavHost that runs [executeCommands]. */
    val navController: NavController
        get() = controller.value!!

    private val flag = MutableStateFlow(false)

    /**
     * True while the NavHost shows a screen other than its start destination (dialogs don't
     * count), false on the start destination.
     */
    val flagFlow: StateFlow<Boolean> = flag.asStateFlow()

    /** Same as [flagFlow]. */
    val events: Flow<Boolean> = flagFlow

    private val dialogResultFlow = MutableSharedFlow<DialogResult>(extraBufferCapacity = 16)

    /** What the user chose in the dialogs opened through the navigator. */
    val dialogResults: SharedFlow<DialogResult> = dialogResultFlow.asSharedFlow()

    fun navigate(command: NavigationCommand) {
        commandChannel.trySend(command)
    }

    fun navigateToDialog(command: NavigationCommand) = navigate(command)

    /** Called by a dialog's destination with the user's choice. */
    fun sendDialogResult(result: DialogResult) {
        dialogResultFlow.tryEmit(result)
    }

    /** Puts [value] under [key] in the saved state of [route]'s back stack entry. */
    fun setResult(value: Any?, key: String, route: String) {
        resultsFor(route)[key] = value
    }

    fun sendResult(value: Any?, key: String, route: String) = setResult(value, key, route)

    /** Goes back to [route] and puts [value] under [key] in its saved state. */
    fun navigateBackWithResult(value: Any?, key: String, route: String) {
        navigate(NavigationCommand.PopBackStack(route, false, NavigationCommand.NavigationArgs(value, key, route)))
    }

    fun popBackStackWithResult(value: Any?, key: String, route: String) =
        navigateBackWithResult(value, key, route)

    /** The saved state of the back stack entry of [route]. */
    fun resultsFor(route: String): SavedStateHandle =
        navController.getBackStackEntry(route).savedStateHandle

    fun stateHandle(route: String): SavedStateHandle = resultsFor(route)

    fun entry(route: String): SavedStateHandle = resultsFor(route)

    fun getSavedStateHandle(route: String): SavedStateHandle = resultsFor(route)

    fun savedStateFor(route: String): RouteState = RouteState(resultsFor(route))

    fun backStackState(route: String): RouteState = savedStateFor(route)

    fun results(route: String): RouteState = savedStateFor(route)

    /** Suspends until a NavHost's NavController is attached. */
    suspend fun awaitNavController(): NavController = controller.filterNotNull().first()

    /** Makes [navController] the controller that the property [navController] and the result lookups use. */
    internal fun attach(navController: NavController) {
        controller.value = navController
    }

    /**
     * Carries out the queued commands on [navController] until cancelled; [activity] starts the
     * intents of [NavigationCommand.OpenIntent].
     */
    suspend fun executeCommands(navController: NavController, activity: Activity) {
        val listener = NavController.OnDestinationChangedListener { navHost, destination, _ ->
            if (destination !is FloatingWindow) {
                flag.value = destination.id != navHost.graph.findStartDestination().id
            }
        }
        attach(navController)
        navController.addOnDestinationChangedListener(listener)
        try {
            commands.collect { navController.execute(it, activity) }
        } finally {
            navController.removeOnDestinationChangedListener(listener)
            controller.compareAndSet(navController, null)
        }
    }
}
