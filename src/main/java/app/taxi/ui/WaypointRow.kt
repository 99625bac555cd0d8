package app.taxi.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppIconButton
import components.AppText
import goon.app.R
import ui.components.RowDragState
import ui.components.dragHandle
import zoneinfo.ZoneInfoStrings
import theme.AppPalette as Palette

/**
 * One point of the route: the pick-up first, then the stops and the destination. The focused row
 * is the one search results fill in; its drag handle reorders the rows, its button removes a point.
 */
@Composable
fun WaypointRow(
    index: Int,
    waypoint: WaypointField,
    strings: ZoneInfoStrings,
    dragDropState: RowDragState,
    isFocused: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onDone: () -> Unit,
    onFocused: () -> Unit,
    onRemove: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(isFocused) { if (isFocused) focusRequester.requestFocus() }
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 24.dp).heightIn(min = 44.dp)
            .background(Palette.colorSwatch11, RoundedCornerShape(18.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.weight(1f).padding(start = 16.dp)) {
            if (waypoint.text.text.isEmpty()) {
                val hint = if (index == 0) "taxi.choose.destination.pick.up.location" else "taxi.choose.destination.destination"
                AppText(text = strings[hint], color = Palette.colorSwatch9, fontSize = 15.sp)
            }
            BasicTextField(
                value = waypoint.text,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
                    .onFocusChanged { if (it.isFocused) onFocused() },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onDone() }),
            )
        }
        if (index > 0) {
            AppIconButton(onClick = onRemove, iconRes = R.drawable.ic_close, tint = Palette.colorSwatch9)
        }
        AppIconButton(
            onClick = {}, iconRes = R.drawable.drag_handle, tint = Palette.colorSwatch9,
            modifier = Modifier.dragHandle(dragDropState, waypoint.key),
        )
    }
}
