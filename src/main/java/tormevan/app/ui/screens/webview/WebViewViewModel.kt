/*
 * Holds the web view's URL and title, decoded from the route's URL-encoded JSON argument when the
 * view model is constructed, and issues a navigation command when back is pressed.
 */
package tormevan.app.ui.screens.webview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import navigation.NavigationCommand
import navigation.Navigator

/** The in-app web view: its page and title come with the route, as URL-encoded JSON. */
class WebViewViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * If the saved state has no argument, this throws during construction, before any screen
     * content reads args.
     */
    val args: WebViewArgs = URLDecoder.decode(
        savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"),
        "utf-8",
    ).let { Moshi.Builder().build().adapter(WebViewArgs::class.java).fromJson(it)!! }

    fun onBackClick() {
        navigator.navigate(NavigationCommand.NavigateToRoute("webViewRoute/{argumentPlaceholder}", true))
    }
}
