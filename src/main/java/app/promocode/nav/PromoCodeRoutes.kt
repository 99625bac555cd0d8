/*
 * Holds the add-promo-code navigation destination, launched single-top so repeated navigation
 * reuses the copy already on top.
 */
package app.promocode.nav

import navigation.Destination
import androidx.navigation.navOptions

object PromoCodeRoutes {
    @JvmField val ADD_PROMO_CODE_ROUTE: Destination.Screen = Destination.Screen("addPromoCodeRoute", navOptions { launchSingleTop = true }, null)
}
