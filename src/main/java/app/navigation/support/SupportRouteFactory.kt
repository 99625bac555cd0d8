/*
 * Builds the navigation event that opens the support screen. The arguments are serialised to JSON
 * with Moshi, escaped, UTF-8 URL-encoded and put in place of the route placeholder, and the event
 * carries single-top nav options.
 */
package app.navigation.support

import java.net.URLEncoder
import com.squareup.moshi.Moshi
import navigator.NavigationEvent
import androidx.navigation.navOptions
import tormevan.app.ui.screens.support.SupportArgs

object SupportRouteFactory {
    /**
     * The escaped percent signs are encoded a second time: for example, "50%" becomes "50%25" and
     * then "50%2525", while "+" becomes "%2B" and then "%252B".
     */
    fun supportRoute(args: SupportArgs) = NavigationEvent.Navigate(
        "supportRoute/{argumentPlaceholder}".replace(
            "{argumentPlaceholder}",
            // '%' and '+' are escaped before URL-encoding the JSON argument
            URLEncoder.encode(
                Moshi.Builder().build().adapter(SupportArgs::class.java).toJson(args)
                    .replace("%", "%25")
                    .replace("+", "%2B"),
                "utf-8",
            ),
        ),
        navOptions(SupportSingleTopOptions),
        null,
    )
}
