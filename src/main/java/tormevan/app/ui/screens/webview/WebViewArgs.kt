package tormevan.app.ui.screens.webview

import com.squareup.moshi.JsonClass

/** What the in-app web view opens: the page at [url], under [screenTitle]. */
@JsonClass(generateAdapter = true)
data class WebViewArgs(
    val url: String,
    val screenTitle: String,
)
