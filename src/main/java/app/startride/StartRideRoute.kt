/*
 * Builds the navigation command for the start-ride screen by serializing StartRideArgs to JSON
 * with Moshi and embedding that text, URL-encoded, in the route path.
 */
package app.startride

import androidx.navigation.navOptions
import app.navigation.NavCommand
import com.squareup.moshi.Moshi
import java.net.URLEncoder
import tormevan.app.ui.screens.startride.StartRideArgs

object StartRideRoute {
    fun route(args: StartRideArgs): NavCommand.RouteEntry = buildRoute(args)

    fun buildRoute(args: StartRideArgs): NavCommand.RouteEntry {
        val json = Moshi.Builder().build()
        val encoded = json.adapter(StartRideArgs::class.java).toJson(args)
        // Percent and plus are escaped before URL encoding so they survive two rounds of decoding;
        // for example + becomes %2B here and then %252B after URLEncoder.
        val escaped = encoded.replace("%", "%25").replace("+", "%2B")
        val encodedArg = URLEncoder.encode(escaped, "utf-8")
        val path = "startRideRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", encodedArg)
        // Single-top launching avoids stacking a second copy when this route is already on top.
        return NavCommand.RouteEntry(path, navOptions { launchSingleTop = true }, null)
    }
}
