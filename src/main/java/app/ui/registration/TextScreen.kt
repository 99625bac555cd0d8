/*
 * Returns composable content that shows the given text with default styling.
 */
package app.ui.registration

import androidx.compose.runtime.Composable

import androidx.compose.material3.Text

public fun TextScreen(text: String): @Composable () -> Unit = {

    Text(
        text = text,
    )
}
