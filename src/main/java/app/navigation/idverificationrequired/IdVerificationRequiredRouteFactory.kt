/*
 * Lets the sharing card build its ID-verification navigation by forwarding the arguments to
 * IdVerificationRequiredRoute.buildRoute and returning its route.
 */
package app.navigation.idverificationrequired

import idverification.IdVerificationRequiredRoute
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs

/** [IdVerificationRequiredRoute], as the sharing card names it. */
object IdVerificationRequiredRouteFactory {
    fun idVerificationRequiredRoute(args: IdVerificationRequiredArgs) = IdVerificationRequiredRoute.buildRoute(args)
}
