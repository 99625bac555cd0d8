/*
 * Lays out the rental calendar dialog as a column: a header with a close button and title, the
 * scrollable calendar body, two time selectors and a confirm button, split by dividers. The dialog
 * holds no state of its own; every selection, index and enabled flag comes from the caller, and
 * dismissing, choosing times and confirming go back through the callbacks.
 */
package rental.calendar.dialog

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.Button
import app.ui.range.Bounds
import colors.DividerColor
import colors.TitleColor
import dimens.BottomPadding
import localization.localized
import tormevan.app.ui.screens.rentalcalendar.TimeSelector
import translations.Translations

/**
 * Layout for the calendar date/time pickers dialog.
 */
@Composable
internal fun CalendarDialogLayout(
    selectedDate: Pair<String, Bounds>?,
    resources: Translations,
    onConfirm: () -> Unit,
    confirmEnabled: Boolean,
    onDismiss: () -> Unit,
    pickupSelection: Pair<String, Bounds>?,
    dates: List<Bounds>,
    formatter: (String, Bounds) -> Unit,
    startSelection: Pair<String, Bounds>?,
    endSelection: Pair<String, Bounds>?,
    pickupIndex: Int,
    columns: Int,
    onPickupSelect: (Int) -> Unit,
    returnIndex: Int,
    onReturnSelect: (Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.padding(start = 7.dp, top = 6.dp)
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
            // Fixed size and a single line keep the header height the same for every translation;
            // longer titles are cut at one line.
            Text(
                text = localized(resources, "rent.calendar.title"),
                modifier = Modifier.padding(start = 7.dp, top = 16.dp, bottom = 10.dp),
                color = TitleColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 32.sp,
                maxLines = 1,
                style = MaterialTheme.typography.h5
            )
        }
        Divider(color = DividerColor)
        // Weight 1 gives the calendar body all the height the other parts leave, and
        // BoxWithConstraints exposes that bounded height as maxHeight for the scroll check in
        // CalendarBodyContent.
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            // Arguments shift on the way down: pickupSelection becomes the scroll target,
            // selectedDate the body's pickupSelection, and startSelection and endSelection its
            // return and confirm selections.
            CalendarBodyContent(
                selection = pickupSelection,
                dates = dates,
                formatter = formatter,
                pickupSelection = selectedDate,
                returnSelection = startSelection,
                confirmSelection = endSelection
            )
        }
        Divider(color = DividerColor)
        // Time selectors stay in place but are hidden until a date is chosen.
        Row(
            modifier = Modifier
                .padding(start = 9.dp, top = 11.dp, end = 9.dp)
                .alpha(if (selectedDate == null) 0f else 1f)
        ) {
            // Both selectors share columns; each reports its chosen index through its own
            // callback, which the caller must feed back as pickupIndex or returnIndex for the
            // choice to show.
            TimeSelector(localized(resources, "rent.calendar.pickup"), pickupIndex, columns, onPickupSelect)
            TimeSelector(localized(resources, "rent.calendar.return"), returnIndex, columns, onReturnSelect)
        }
        Divider(modifier = Modifier.padding(top = 20.dp), color = DividerColor)

        // Enabled only by confirmEnabled, with no checks made here. RoundedCornerShape with an Int
        // takes a percent, so corners are 18% of the shorter side.
        Button(
            onClick = onConfirm,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = BottomPadding),
            text = localized(resources, "rent.calendar.confirm"),
            enabled = confirmEnabled,
            shape = RoundedCornerShape(18)
        )
    }
}
