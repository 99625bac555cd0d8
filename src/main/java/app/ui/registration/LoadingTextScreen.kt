/*
 * Returns composable content that shows the loading message at font weight 500, the standard
 * medium weight.
 */
package app.ui.registration

import androidx.compose.runtime.Composable

import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight

public fun LoadingTextScreen(loadingMessage: String): @Composable () -> Unit = {
    Text(
        text = loadingMessage,
        fontWeight = FontWeight(500),
    )
}
