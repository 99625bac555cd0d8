package app.dialog

import dialog.dialogRoute
import navigation.NavigationCommand
import tormevan.core.ui.screens.apierror.DialogArgs

/** The dialog route, as the rental screens name it. */
object DialogRoute {

    fun route(args: DialogArgs): NavigationCommand.Navigate = dialogRoute(args)
}
