package jobs

import funds.insufficientFundsDialog
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs

/** An end of ride refused for the balance (InsufficientFundsEndRideNavigationResult): the insufficient-funds dialog. */
class InsufficientFundsNavigationResultCollector(private val model: SharingHomeViewModel) : suspend (InsufficientFundsArgs) -> Boolean {
    override suspend fun invoke(args: InsufficientFundsArgs): Boolean {
        model.navigator.navigate(insufficientFundsDialog(args))
        return true
    }
}
