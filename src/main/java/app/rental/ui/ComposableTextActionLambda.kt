/*
 * Composable lambda that draws a ClickableInfoRow with the stored title, content and click
 * handler, passing its captured change flags with the lowest bit set through updateChangedFlags.
 */
package app.rental.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.ui.screens.home.rental.ClickableInfoRow

class ComposableTextActionLambda(
    val changed: Int,
    val title: String,
    val content: String,
    val onClick: () -> Unit
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Recompose with the caller's change flags
        ClickableInfoRow(updateChangedFlags(changed or 1), composer, title, content, onClick)
    }
}
