package app.navigation.apierror

import navigation.NavigationCommand
import tormevan.core.ui.screens.apierror.DialogArgs

/** The error dialog route, as the reservation result names it. */
object DialogRouteFactory {

    fun dialogRoute(args: DialogArgs): NavigationCommand.Navigate = dialog.dialogRoute(args)
}
