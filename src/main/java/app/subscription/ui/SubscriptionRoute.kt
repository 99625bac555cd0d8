/*
 * Builds the navigation command for the subscriptions screen. The arguments are serialized to JSON
 * with Moshi and URL-encoded into one route segment. The command uses single-top launch, so the
 * destination is not pushed a second time when it is already on top.
 */
package app.subscription.ui

import androidx.navigation.navOptions

import com.squareup.moshi.Moshi

import java.net.URLEncoder

import navigation.NavigationCommand

import tormevan.app.ui.screens.subscriptions.SubscriptionArgs

object SubscriptionRoute {
fun buildRoute(
    args: SubscriptionArgs
): NavigationCommand.NavRoute {
    val json = Moshi.Builder().build().adapter(SubscriptionArgs::class.java).toJson(args)
    // '%' and '+' are escaped before the JSON argument is URL-encoded into the route.
    val route = "subscriptionsRoute/{argumentPlaceholder}".replace(
        "{argumentPlaceholder}",
        URLEncoder.encode(json.replace("%", "%25").replace("+", "%2B"), "utf-8")
    )
    val options = navOptions { launchSingleTop = true }
    return NavigationCommand.NavRoute(route, options, null)
}
}
