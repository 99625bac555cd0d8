/*
 * Wraps the cancel-reservation arguments in a navigate command that routeTo builds from them.
 */
package reservation

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.reservationcancel.CancelReservationArgs

/** Opens the reservation's countdown (cancelReservationRoute). */
object CancelReservationRoute {
    fun buildRoute(args: CancelReservationArgs): NavigationCommand.Navigate = routeTo(args)
}
