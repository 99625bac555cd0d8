/*
 * Displays the given string as a plain Material 3 Text with default styling.
 */
package app.promocode.nav

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

@Composable
fun MessageTextComposable(text: String) {
    Text(text)
}
