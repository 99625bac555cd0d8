/*
 * Builds the navigation command for the web view route from its arguments, with optional
 * NavOptions.
 */
package webview

import androidx.navigation.NavOptions
import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.webview.WebViewArgs

/** Opens the in-app web view. */
object WebViewNavigation {
    fun command(args: WebViewArgs, block: NavOptions? = null): NavigationCommand.Navigate = routeTo(args, block)
}
