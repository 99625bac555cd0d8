/*
 * Forwards the text unchanged to LabelText, adding no layout or styling.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun LabelContent(
    text: String,
) {
    LabelText(
        text = text,
    )
}
