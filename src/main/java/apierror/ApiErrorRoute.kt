package apierror

import dialog.dialogRoute
import navigation.NavigationCommand
import tormevan.core.ui.screens.apierror.DialogArgs

/** The error dialog route, as the vehicle status check names it. */
object ApiErrorRoute {

    fun buildRoute(args: DialogArgs): NavigationCommand.Navigate = dialogRoute(args)
}
