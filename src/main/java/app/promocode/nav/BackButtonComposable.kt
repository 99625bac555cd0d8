package app.promocode.nav

import androidx.compose.runtime.Composable
import b2.g3_2

@Composable
fun BackButtonComposable(onClick: () -> Unit) {
    // The content is always the shared scan icon; callers supply only onClick.
    g3_2.a(onClick, content = ScanIconHolder.scanIcon)
}
