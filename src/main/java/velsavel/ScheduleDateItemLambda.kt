/*
 * Renders one row of the date picker list. Index 0 shows the localized ride-now string and later
 * indices show dates[index - 1].title, right-aligned on one line. The title is cached in the
 * composer and recomputed only when the index or the resolver changes.
 */
package velsavel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTypography
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import localization.ZoneInfoStrings
import tormevan.app.data.taxi.ScheduledDate
import androidx.compose.material.Text
import theme.AppPalette as Palette

class ScheduleDateItemLambda(
    val stringResolver: ZoneInfoStrings,
    val dates: List<ScheduledDate>
) : Function4<Any, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: Any, index: Int, composer: Composer, i: Int) {
        var changed = i
        // If the caller left the index bits (0x70) unset, the code records 32 when the composer
        // reports a new index and 16 otherwise.
        if ((changed and 0x70) == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // Example: i = 128 with an unchanged index gives 144, and 144 and 0x2d1 is 144, so a
        // skipping composer skips the row. With i = 0 the value becomes 16, and the row is
        // redrawn.
        if ((changed and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Title is remembered per index and string resolver; index 0 is the "now" entry.
            composer.startReplaceableGroup(1939765737)
            val invalid = ((changed and 0x70) == 32) or composer.changed(stringResolver)
            var s = composer.rememberedValue()
            if (invalid || s === Composer.Empty) {
                s = if (index == 0) stringResolver.getString("taxi.scheduled.ride.now")
                else dates[index - 1].title
                composer.updateRememberedValue(s)
            }
            composer.endReplaceableGroup()
            Text(
                text = s as String,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 48.dp, end = 18.dp),
                color = Palette.pickerText,
                fontSize = 19.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                lineHeight = 23.sp,
                maxLines = 1,
                style = composer.consume(LocalTypography).h5,
                composer = composer,
                changed = 199680,
                changed1 = 3078,
                default = 22992
            )
        }
    }
}
