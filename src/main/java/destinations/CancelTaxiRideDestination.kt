package destinations

import navigation.NavigationCommand
import navigation.argumentRoute
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs

/** Opens the dialog that cancels the taxi ride of [args]. */
class CancelTaxiRideDestination(args: CancelTaxiRideArgs) : NavigationCommand.Navigate(argumentRoute(args))
