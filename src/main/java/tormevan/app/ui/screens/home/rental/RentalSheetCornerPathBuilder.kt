/*
 * Strokes an open path from the left edge at startY, through (midX, endY), to the right edge at
 * startY, using colorSwatch11 with round caps at the given stroke width.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import theme.AppPalette as Palette

/** DrawScope lambda that draws the corner divider lines. */
internal class RentalSheetCornerPathBuilder(
    private val strokeWidth: Float,
    private val startY: Float,
    private val midX: Float,
    private val endY: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // With width 100, midX 50, startY 20 and endY 30, the line dips 10 pixels at the centre,
        // forming a V.
        val path = Path().apply {
            moveTo(0f, startY)
            lineTo(midX, endY)
            lineTo(midX, endY)
            lineTo(scope.size.width, startY)
        }
        scope.drawPath(
            path = path,
            color = Palette.colorSwatch11,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )
    }
}
