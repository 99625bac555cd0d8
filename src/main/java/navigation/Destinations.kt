package navigation

import androidx.navigation.NamedNavArgument
import screenroutes.ScreenRoute

/** The destinations the NavHost holds. */
object Destinations {

    /** A destination: its route pattern, what it shows, and its arguments, if declared. */
    class Destination(
        val route: String,
        val content: ScreenRoute,
        val arguments: List<NamedNavArgument>?,
    )
}
