package dialog

import androidx.navigation.navOptions
import navigation.NavigationCommand
import navigation.routeTo
import tormevan.core.ui.screens.apierror.DialogArgs

/** The route pattern of the dialog destination that shows a [DialogArgs]. */
const val DIALOG_ROUTE = "dialogRoute/{argumentPlaceholder}"

/** Opens the dialog that shows [args]; with [singleTop] it replaces one already on top. */
fun dialogRoute(args: DialogArgs, singleTop: Boolean = false): NavigationCommand.Navigate =
    routeTo(args, if (singleTop) navOptions { launchSingleTop = true } else null)
