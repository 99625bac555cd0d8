package app.endride.wiring

import gj.b0_2
import java.net.URLEncoder
import navigation.NavigationCommand
import tormevan.app.ui.screens.endride.EndRideArgs
import sc.lb_2

/**
 * Builds the navigation to `endRideRoute`, with the arguments as
 * URL-encoded JSON in place of the placeholder.
 */
internal fun buildRoute(args: EndRideArgs): NavigationCommand.Navigate =
    NavigationCommand.Navigate(
        "endRideRoute/{argumentPlaceholder}".replace(
            "{argumentPlaceholder}",
            URLEncoder.encode(
                b0_2(b0_2.a_2()).a(EndRideArgs::class.java).e(args)
                    .replace("%", "%25")
                    .replace("+", "%2B"),
                "utf-8",
            ),
        ),
        lb_2.H { it.b = true },
        null,
    )
