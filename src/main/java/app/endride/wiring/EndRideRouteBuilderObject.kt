package app.endride.wiring

import tormevan.app.ui.screens.endride.EndRideArgs

/** endRideRoute's builder, as the vehicle card's ViewModel calls it. */
object EndRideRouteBuilder {
    fun buildRoute(args: EndRideArgs) = app.endride.wiring.buildRoute(args)
}
