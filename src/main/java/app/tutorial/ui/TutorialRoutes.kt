/*
 * Builds the navigation command for the tutorial screen. Moshi serialises TutorialArgs to JSON,
 * and the URL-encoded result replaces the placeholder in the route path. The command carries
 * single-top navigation options.
 */
package app.tutorial.ui

import com.squareup.moshi.Moshi
import java.net.URLEncoder
import navigation.NavigationCommand
import tormevan.app.ui.screens.tutorial.TutorialArgs
import androidx.navigation.navOptions

object TutorialRoutes {
    @JvmStatic
    fun toRoute(args: TutorialArgs): NavigationCommand.Navigate {
        // Replacing % before + matters: if + became %2B first, the later % pass would turn it into
        // %252B. As an example, JSON holding 50% becomes 50%25, and URLEncoder then produces
        // 50%2525.
        return NavigationCommand.Navigate(
            run {
                "tutorialRoute/{argumentPlaceholder}".replace(
                    "{argumentPlaceholder}",

                    // % and + are escaped in the JSON before it is URL-encoded
                    URLEncoder.encode(
                        Moshi.Builder().build().adapter(TutorialArgs::class.java).toJson(
                            args
                        )
                            .replace("%", "%25")
                            .replace("+", "%2B"),
                        "utf-8"
                    )
                )
            },
            navOptions(
                RouteOptionsLambda.instance
            ),
            null
        )
    }
}
