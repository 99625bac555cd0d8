/*
 * Defines the scanIdRoute compose destination with single-top nav options from RouteBuilderLambda
 * and null as its last argument.
 */
package scanid.camera

import androidx.navigation.navOptions
import destinations.Destination

object ScanIdRouteHolder {
    val scanIdRoute = Destination.ComposeRoute(
        "scanIdRoute",
        navOptions(RouteBuilderLambda),
        null
    )
}
