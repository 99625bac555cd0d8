package app.dialogs

import dialog.dialogRoute
import navigation.NavigationCommand
import navigation.Navigator
import tormevan.core.ui.screens.apierror.DialogArgs

/** The navigation that opens the app's dialog with [args]. */
fun createDialogRequest(args: DialogArgs): NavigationCommand.Navigate = dialogRoute(args)

/** Opens the app's dialogs through the navigator. */
class DialogController(private val navigator: Navigator) {
    fun show(request: NavigationCommand.Navigate) = navigator.navigate(request)
}
