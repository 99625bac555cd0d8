package funds

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs

/** Opens the insufficient-funds dialog (insufficientFundsRoute/{argumentPlaceholder}). */
fun insufficientFundsDialog(args: InsufficientFundsArgs): NavigationCommand.Navigate = routeTo(args)

/** The insufficient-funds dialog, as the ride's continue names it. */
object InsufficientFundsDestination {
    @JvmStatic
    fun route(args: InsufficientFundsArgs): NavigationCommand.Navigate = insufficientFundsDialog(args)
}
