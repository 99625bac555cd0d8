package cancelreservation

import navigation.NavigationCommand
import reservation.CancelReservationRoute
import tormevan.app.ui.screens.reservationcancel.CancelReservationArgs

/** cancelReservationRoute, as the vehicle card names it. */
fun cancelReservationDestination(args: CancelReservationArgs): NavigationCommand.Navigate = CancelReservationRoute.buildRoute(args)
