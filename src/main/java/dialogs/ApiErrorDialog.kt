package dialogs

import dialog.dialogRoute
import navigation.NavigationCommand
import tormevan.core.ui.screens.apierror.DialogArgs

/** Opens the error dialog that shows [args]. */
fun apiErrorDialog(args: DialogArgs, singleTop: Boolean = false): NavigationCommand.Navigate =
    dialogRoute(args, singleTop)
