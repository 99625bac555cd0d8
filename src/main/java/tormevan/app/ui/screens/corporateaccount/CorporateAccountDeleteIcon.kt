/*
 * Draws the delete drawable, tinted with the given color, as a clickable icon that calls onClick.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import goon.app.R
import app.ui.TintedIcon

@Composable
internal fun CorporateAccountDeleteIcon(iconColor: Color, onClick: () -> Unit) {
    TintedIcon(
        onClick = onClick,
        resId = R.drawable.delete,
        tint = iconColor
    )
}
