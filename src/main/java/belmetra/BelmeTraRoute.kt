/*
 * Turns screen arguments into a navigation command: Moshi serializes them to JSON, "%" and "+" are
 * escaped, the text is URL-encoded into the route placeholder, and navigation runs single-top.
 */
package belmetra

import androidx.navigation.navOptions
import com.squareup.moshi.Moshi
import java.net.URLEncoder
import navigation.NavigationCommand
import tormevan.app.ui.screens.belmetra.BelmeTraArgs

fun buildRoute(args: BelmeTraArgs): NavigationCommand.NavigateTo {
    // The arguments travel as URL-encoded JSON in place of the route placeholder.
    val argsRouteSegment =
        "belmeTraRoute/{argumentPlaceholder}"
            .replace(
                "{argumentPlaceholder}",
                URLEncoder.encode(
                    Moshi.Builder().build()
                        .adapter(BelmeTraArgs::class.java)
                        .toJson(args)
                        .replace("%", "%25")
                        .replace("+", "%2B"),
                    "utf-8",
                ),
            )
    // The escaping happens before URL encoding, so a literal "+" in the JSON becomes "%2B" and
    // then "%252B" in the route.
    return NavigationCommand.NavigateTo(
        argsRouteSegment,
        navOptions(RouteOptionsLambda.instance),
        null,
    )
}
