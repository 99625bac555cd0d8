package app.endride.wiring

import com.squareup.moshi.Moshi
import java.net.URLEncoder
import navigation.NavigationCommand
import tormevan.app.ui.screens.endride.EndRideArgs
import androidx.navigation.navOptions

/**
 * Builds the navigation to `endRideRoute`, with the arguments as
 * URL-encoded JSON in place of the placeholder.
 */
internal fun buildRoute(args: EndRideArgs): NavigationCommand.Navigate =
    NavigationCommand.Navigate(
        "endRideRoute/{argumentPlaceholder}".replace(
            "{argumentPlaceholder}",
            URLEncoder.encode(
                Moshi.Builder().build().adapter(EndRideArgs::class.java).toJson(args)
                    .replace("%", "%25")
                    .replace("+", "%2B"),
                "utf-8",
            ),
        ),
        navOptions { launchSingleTop = true },
        null,
    )
