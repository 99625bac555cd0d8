package idverification

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs

/** Opens the notice that the rider must verify their identity (idVerificationRequiredRoute). */
object IdVerificationRequiredRoute {
    fun buildRoute(args: IdVerificationRequiredArgs): NavigationCommand.Navigate = routeTo(args)
}
