/*
 * Renders a month calendar for choosing a date range and decides how each day cell looks and
 * whether it can be tapped. RangeGroup draws a month title and one RangeList per week. Each
 * RangeList pairs every day label with its month and draws it as a RangeRow. RangeRow limits taps
 * to days between minDay and maxDay, then hands the cell to RangeSection, which layers Marker
 * bands and a Bar circle by where the day sits relative to lower and upper. All ordering goes
 * through compareBounds.
 */
package app.ui.range

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.style.AppStyle
import ui.theme.MutedText
import theme.AppPalette as Palette

/** Minimum height of a single day cell. */
val RowSpacing = 40.dp

/** Filled circle drawn behind a selected day. */
@Composable
fun Bar(value: Color) {
    // drawCircle given only a color is centred in the canvas with a radius of half the shorter
    // side, so the circle fits inside the cell.
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawCircle(value)
    }
}

@Composable
fun RowScope.RangeRow(
    day: Pair<String, CalendarMonth>,
    onClick: () -> Unit,
    lower: Pair<String, CalendarMonth>?,
    upper: Pair<String, CalendarMonth>?,
    minDay: Pair<String, CalendarMonth>?,
    maxDay: Pair<String, CalendarMonth>?,
    reversed: Boolean
) {
    // Weight 1 gives every cell in a week an equal share of the row width. With reversed set, the
    // bound tests flip: the day must be at or before minDay and at or after maxDay, so with minDay
    // 20 and maxDay 5 in one month, day 10 passes.
    Box(
        modifier = Modifier
            .heightIn(min = RowSpacing)
            .weight(1f, fill = true)
            .then(
                // Days outside the allowed bounds are dimmed and not clickable.
                if (day.first != "" &&
                    minDay != null &&
                    (if (reversed) compareBounds(day, minDay) <= 0 else compareBounds(day, minDay) >= 0) &&
                    maxDay != null &&
                    (if (reversed) compareBounds(day, maxDay) >= 0 else compareBounds(day, maxDay) <= 0)
                ) {
                    // A tap reaches onClick only when lower is already non-null.
                    Modifier.clickable {
                        if (lower != null) {
                            onClick()
                        }
                    }
                } else {
                    // Cells failing the bound test get no clickable modifier, so they only appear
                    // dimmed and ignore taps.
                    Modifier.alpha(0.5f)
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        RangeSection(day, lower, upper) { color ->
            Text(
                text = day.first,
                color = color,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 19.sp,
                maxLines = 1,
                style = MaterialTheme.typography.headlineMedium
            )
        }
    }
}

/** Draws the selection highlight for [day] and passes the matching text color to [content]. */
@Composable
fun RangeSection(
    day: Pair<String, CalendarMonth>,
    lower: Pair<String, CalendarMonth>?,
    upper: Pair<String, CalendarMonth>?,
    content: @Composable (Color) -> Unit
) {
    // The empty-label check comes before any comparison because compareBounds calls toInt on the
    // label.
    if (lower != null && day.first != "") {
        val fromLower = compareBounds(day, lower)
        val accent = AppStyle.colors.primary
        if (upper != null) {
            val fromUpper = compareBounds(day, upper)
            // Both ends are inclusive, so lower and upper themselves take the highlighted branch.
            if (fromLower >= 0 && fromUpper <= 0) {
                Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                    // When lower and upper are the same day, only the circle is drawn, with no
                    // connecting band.
                    if (compareBounds(lower, upper) != 0) {
                        val faded = accent.copy(alpha = 0.1f)
                        // Example with lower 3 and upper 7: day 3 gets a circle plus a right-half
                        // band, day 7 a circle plus a left-half band, and days 4 to 6 a full-width
                        // faded band with accent text.
                        if (fromLower == 0) {
                            Marker(faded, false)
                            Bar(accent)
                            content(AppStyle.colors.onPrimary)
                        } else if (fromUpper == 0) {
                            Marker(faded, true)
                            Bar(accent)
                            content(AppStyle.colors.onPrimary)
                        } else {
                            Marker(faded, false)
                            Marker(faded, true)
                            content(accent)
                        }
                    } else {
                        Bar(accent)
                        content(AppStyle.colors.onPrimary)
                    }
                }
            } else {
                // A day outside the chosen range keeps the muted text color.
                content(MutedText)
            }
        } else {
            // With only lower set, just that one day is circled.
            if (fromLower == 0) {
                Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                    Bar(accent)
                    content(AppStyle.colors.onPrimary)
                }
            } else {
                content(MutedText)
            }
        }
    } else {
        content(MutedText)
    }
}

@Composable
fun RangeGroup(
    month: CalendarMonth,
    onSelect: (String, CalendarMonth) -> Unit,
    lower: Pair<String, CalendarMonth>?,
    upper: Pair<String, CalendarMonth>?,
    minDay: Pair<String, CalendarMonth>?,
    maxDay: Pair<String, CalendarMonth>?,
    reversed: Boolean = false
) {
    Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp)) {
        Text(
            text = month.name,
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            color = Palette.colors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 24.sp,
            maxLines = 1,
            style = MaterialTheme.typography.headlineMedium
        )
        // Each week is one row, and the lambda adds this month so onSelect receives both the label
        // and its month.
        month.weeks.forEach { week ->
            RangeList(month, week, { day -> onSelect(day, month) }, lower, upper, minDay, maxDay, reversed)
        }
    }
}

/** Half-cell band connecting a range end to its neighbours; covers the left half when [rtl] is set. */
@Composable
fun Marker(color: Color, rtl: Boolean = true) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // rtl true starts the rectangle at x 0, covering the left half. False starts it at half
        // the width, covering the right half.
        val topLeft = if (rtl) Offset(0f, 0f) else Offset(size.width / 2, 0f)
        drawRect(color, topLeft, Size(size.width / 2, size.height))
    }
}

@Composable
fun RangeList(
    month: CalendarMonth,
    list: List<String>,
    onSelect: (String) -> Unit,
    lower: Pair<String, CalendarMonth>?,
    upper: Pair<String, CalendarMonth>?,
    minDay: Pair<String, CalendarMonth>?,
    maxDay: Pair<String, CalendarMonth>?,
    reversed: Boolean
) {
    // IntrinsicSize.Min gives all cells in the row one shared, bounded height, which the
    // fillMaxSize canvases rely on.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        list.forEach { day ->
            RangeRow(Pair(day, month), { onSelect(day) }, lower, upper, minDay, maxDay, reversed)
        }
    }
}

/** Compares two days by year, then month, then day number. */
fun compareBounds(lower: Pair<String, CalendarMonth>, upper: Pair<String, CalendarMonth>): Int {
    val first = lower.second
    val second = upper.second
    // Year decides first, then month, then day number. For example, in the same year, month 3
    // against month 2 returns positive whatever the day labels are.
    return if (first.year == second.year) {
        if (first.month == second.month) {
            // toInt throws on a label that is not a number, so callers must exclude empty labels
            // before calling.
            lower.first.toInt().compareTo(upper.first.toInt())
        } else {
            first.month.compareTo(second.month)
        }
    } else {
        first.year.compareTo(second.year)
    }
}
