package funds

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs

/** Opens the insufficient-funds dialog (insufficientFundsRoute/{argumentPlaceholder}). */
fun insufficientFundsDialog(args: InsufficientFundsArgs): NavigationCommand.Navigate = routeTo(args)
