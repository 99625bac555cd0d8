/*
 * Renders one row of the time picker list as times[index].title, start-padded and single-line. It
 * uses the same changed-flag and skip checks as the date row, but keeps no remembered value.
 */
package velsavel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTypography
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tormevan.app.data.taxi.ScheduledTime
import androidx.compose.material.Text
import theme.AppPalette as Palette

class ScheduleTimeItemLambda(
    val times: List<ScheduledTime>
) : Function4<Any, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: Any, index: Int, composer: Composer, i: Int) {
        var changed = i
        if ((changed and 0x70) == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // The row is skipped only when (changed and 0x2d1) equals 144 while the composer is
        // skipping. Otherwise it is rebuilt.
        if ((changed and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // There is no offset here, so index must be below times.size. The title is read fresh
            // on every recomposition.
            val str = times[index].title
            Text(
                text = str,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp),
                color = Palette.pickerText,
                fontSize = 19.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 23.sp,
                maxLines = 1,
                style = composer.consume(LocalTypography).h5,
                composer = composer,
                changed = 199728,
                changed1 = 3078,
                default = 23504
            )
        }
    }
}
