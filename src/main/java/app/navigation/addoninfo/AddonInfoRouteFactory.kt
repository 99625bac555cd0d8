package app.navigation.addoninfo

import navigation.routeTo
import tormevan.app.ui.screens.addoninfo.AddonInfoArgs

object AddonInfoRouteFactory {
    /** The add-on sheet, addonInfoRoute/{argumentPlaceholder} with [args]. */
    fun addonInfoRoute(args: AddonInfoArgs) = routeTo(args)
}
