/*
 * Builds the rental's ID-verification navigation by passing its arguments unchanged to
 * IdVerificationRequiredRoute.buildRoute.
 */
package app.idverification

import idverification.IdVerificationRequiredRoute
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs

/** [IdVerificationRequiredRoute], as the rental names it. */
object IdVerificationRoute {
    fun route(args: IdVerificationRequiredArgs) = IdVerificationRequiredRoute.buildRoute(args)
}
