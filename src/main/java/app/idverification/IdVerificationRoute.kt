package app.idverification

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs

/** The ID verification route, as the rental home names it. */
object IdVerificationRoute {
    fun route(args: IdVerificationRequiredArgs): NavigationCommand.Navigate = routeTo(args)
import idverification.IdVerificationRequiredRoute
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs

/** [IdVerificationRequiredRoute], as the rental names it. */
object IdVerificationRoute {
    fun route(args: IdVerificationRequiredArgs) = IdVerificationRequiredRoute.buildRoute(args)
}
