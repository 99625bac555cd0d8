/*
 * Draws the ride-request header. With a scheduled time it stacks a centered, translated
 * scheduled-request title above that time. Without one it shows a single translated request title.
 * Each line uses the theme's background color and is limited to one line.
 */
package app.ride

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import app.ui.Text
import localization.Translations
import strings.translatedString
import theme.LocalThemeColors
import androidx.compose.ui.text.font.FontWeight

internal class RequestRideHeaderContent(
    private val scheduledTime: String?,
    private val localizedText: Translations,
) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * The changed bits are never read, and composer is passed only to translatedString.
     */
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // With a scheduled time, the time is shown below the title.
        if (scheduledTime != null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = translatedString(this@RequestRideHeaderContent.localizedText, "taxi.scheduled.ride.request", composer),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W800,
                    color = LocalThemeColors.current.background,
                    lineHeight = 22.sp,
                    maxLines = 1,
                )
                // The time string is shown as given, at 14 sp with a 14 sp line height, which is
                // tighter than the 22 sp title.
                Text(
                    text = scheduledTime,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600,
                    color = LocalThemeColors.current.background,
                    lineHeight = 14.sp,
                    maxLines = 1,
                )
            }
        } else {
            // With no schedule, the title is not wrapped in a Column, so the enclosing layout
            // places it.
            Text(
                text = translatedString(this@RequestRideHeaderContent.localizedText, "taxi.request.ride.request", composer),
                fontSize = 16.sp,
                fontWeight = FontWeight.W800,
                color = LocalThemeColors.current.background,
                lineHeight = 22.sp,
                maxLines = 1,
            )
        }
    }
}
