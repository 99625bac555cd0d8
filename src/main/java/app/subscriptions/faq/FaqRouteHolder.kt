/*
 * Holds the subscriptions FAQ destination, whose options come from FaqRouteConfig.
 */
package app.subscriptions.faq

import app.navigation.Destination
import androidx.navigation.navOptions

object FaqRouteHolder {

    val subscriptionsFaqRoute = Destination.Route("subscriptionsFaqRoute", navOptions(FaqRouteConfig), null)

}
