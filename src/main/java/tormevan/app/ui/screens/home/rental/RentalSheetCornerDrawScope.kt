/*
 * Derives the corner divider coordinates from the cached draw size and registers a
 * RentalSheetCornerPathBuilder to draw behind the content, passing offsetY as its stroke width.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

/** CacheDrawScope lambda for the corner divider lines. */
private class RentalSheetCornerDrawScope(
    private val sizeFraction: Float,
    private val offsetY: Float
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        val midX = scope.size.width / 2f
        val startY = scope.size.height / 2f
        // For example, a height of 40 and a sizeFraction of 0.75 give startY 20 and endY 30.
        val endY = scope.size.height * sizeFraction
        val builder = RentalSheetCornerPathBuilder(offsetY, startY, midX, endY)
        return scope.onDrawBehind(builder)
    }
}
