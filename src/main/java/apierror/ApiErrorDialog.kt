package apierror

import dialog.dialogRoute
import navigation.NavigationCommand
import tormevan.core.ui.screens.apierror.DialogArgs

/** The error dialog, as the vehicle card names it. */
object ApiErrorDialog {

    fun destination(args: DialogArgs): NavigationCommand.Navigate = dialogRoute(args)
}
