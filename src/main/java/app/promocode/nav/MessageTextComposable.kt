package app.promocode.nav

import androidx.compose.runtime.Composable
import b2.f9_2

@Composable
fun MessageTextComposable(text: String) {
    // Passes text through as-is; it is non-null by type, so there is no fallback.
    f9_2.b(text)
}
