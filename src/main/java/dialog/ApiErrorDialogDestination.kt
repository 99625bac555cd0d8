package dialog

import navigation.NavigationCommand
import tormevan.core.ui.screens.apierror.DialogArgs

/** The error dialog, as the vehicle card names it. */
object ApiErrorDialogDestination {

    @JvmStatic
    @JvmOverloads
    fun route(args: DialogArgs, singleTop: Boolean = false): NavigationCommand.Navigate = dialogRoute(args, singleTop)
}
