/*
 * Composable function object that renders a SidebarMenu with its stored text and click callback.
 */
package app.ui.actions

import androidx.compose.runtime.Composable

class ContentLambda(
    private val text: String,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SidebarMenu(text = text, onClick = onClick)
    }
}
