package navigation

import androidx.navigation.NavOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.net.URLEncoder

/** The placeholder a route pattern holds for its arguments. */
const val ARGUMENT_PLACEHOLDER = "{argumentPlaceholder}"

private val moshi = Moshi.Builder().build()

/**
 * The route pattern of the screen that takes [args]: the args class name without "Args", its first
 * letter lowered, then "Route/{argumentPlaceholder}" (WalletArgs: "walletRoute/{argumentPlaceholder}").
 */
fun routePattern(args: Any): String =
    args.javaClass.simpleName.removeSuffix("Args").replaceFirstChar { it.lowercaseChar() } +
        "Route/" + ARGUMENT_PLACEHOLDER

/**
 * [routePattern] with the placeholder replaced by the URL-encoded Moshi JSON of [args]; '%' and '+'
 * are escaped first, as the NavHost decodes the argument once more before the screen's
 * URLDecoder does.
 */
fun argumentRoute(args: Any): String {
    @Suppress("UNCHECKED_CAST")
    val json = (moshi.adapter(args.javaClass) as JsonAdapter<Any>).toJson(args)
    return routePattern(args).replace(
        ARGUMENT_PLACEHOLDER,
        URLEncoder.encode(json.replace("%", "%25").replace("+", "%2B"), "utf-8"),
    )
}

/** Goes to the screen that takes [args], with them. */
fun routeTo(args: Any, navOptions: NavOptions? = null): NavigationCommand.Navigate =
    NavigationCommand.Navigate(argumentRoute(args), navOptions)
