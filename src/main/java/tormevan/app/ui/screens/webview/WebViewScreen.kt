package tormevan.app.ui.screens.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import components.TopBar

/** Shows the page of its arguments inside the app, under a bar with their title and a back button. */
@Composable
fun WebViewScreen(viewModel: WebViewViewModel = hiltViewModel()) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TopBar(title = viewModel.args.screenTitle, onBack = viewModel::onBackClick)
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    WebView(context).apply {
                        // Links open in this view rather than in a browser.
                        webViewClient = WebViewClient()
                        loadUrl(viewModel.args.url)
                    }
                },
            )
        }
    }
}
