/*
 * Shows the given string with a default Material 3 Text.
 */
package aw

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun LoginTextComposable(text: String) {
    Text(text = text)
}
