/*
 * Carries a badge's text, its text and background colors, and optional icon.
 */
package app.ui.sharing

import androidx.compose.ui.graphics.Color

data class BottomBadge(
    val text: String,
    val textColor: Color,
    val bgColor: Color,
    val icon: Int?
)
