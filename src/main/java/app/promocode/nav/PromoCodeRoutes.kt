package app.promocode.nav

import navigation.Destination
import sc.lb_2

object PromoCodeRoutes {
    /**
     * The builder sets b to true, and the third argument is left null.
     */
    val addPromoCodeRoute: Destination.Screen = Destination.Screen("addPromoCodeRoute", lb_2.H { it.b = true }, null)
}
