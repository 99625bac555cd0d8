/*
 * Turns a half-hour slot index into an HH:mm label and offers a labelled picker that opens a
 * drop-down of slots. The picker keeps only whether its menu is open. The chosen index comes from
 * the caller and goes back through onSelect.
 */
package tormevan.app.ui.screens.rentalcalendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppPalette

/** The time of slot [index]: slots are half an hour apart from 00:00, so 17 is "08:30". */
fun timeSlot(index: Int): String = "%02d:%02d".format(index / 2, index % 2 * 30)

/** A labelled time; a tap lists the [columns] slots of the day to choose from. */
@Composable
fun RowScope.TimeSelector(label: String, index: Int, columns: Int, onSelect: (Int) -> Unit) {
    var open by remember { mutableStateOf(false) }
    // weight(1f) shares the row's space with other weighted siblings, and a tap anywhere on the
    // column, labels included, opens the menu.
    Column(Modifier.weight(1f).padding(horizontal = 15.dp).clickable { open = true }) {
        Text(label, color = AppPalette.textMuted, fontSize = 12.sp)
        Text(timeSlot(index), color = AppPalette.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // Items run from slot 0 to columns minus 1, so 48 columns end at 23:30; a pick closes
            // the menu before reporting the slot.
            repeat(columns) { slot ->
                DropdownMenuItem(onClick = { open = false; onSelect(slot) }) { Text(timeSlot(slot)) }
            }
        }
    }
}
