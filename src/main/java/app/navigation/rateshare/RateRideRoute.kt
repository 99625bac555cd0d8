package app.navigation.rateshare

import androidx.navigation.NavOptions
import navigation.NavigationCommand
import navigation.argumentRoute
import tormevan.app.ui.screens.rateride.RateRideArgs

/** Opens the rating (rateRideRoute) with [args] and [navOptions]. */
fun rateRideRoute(args: RateRideArgs, navOptions: NavOptions? = null): NavigationCommand.Navigate =
    NavigationCommand.Navigate(argumentRoute(args), navOptions)
