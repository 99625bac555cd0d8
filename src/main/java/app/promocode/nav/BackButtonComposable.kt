/*
 * Shows an IconButton that draws ScanIconHolder's scan image and calls onClick when tapped.
 */
package app.promocode.nav

import androidx.compose.runtime.Composable
import androidx.compose.material3.IconButton

@Composable
fun BackButtonComposable(onClick: () -> Unit) {
    IconButton(onClick, content = ScanIconHolder.scanIcon)
}
