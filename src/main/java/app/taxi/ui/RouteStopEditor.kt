/*
 * Draws one stop of a taxi route as a row that can be reordered. The row holds a pin or add-stop
 * icon, a single-line text field that shows a hint when empty, a clear button while the field is
 * focused and not empty, and, when there are more than two stops, a drag handle and a remove
 * button. The caller owns the text through fieldState and onTextChanged, and hears about focus
 * loss and the Done action through callbacks. ReorderableItem supplies the isDragging flag, which
 * lifts the row with a shadow while the row is dragged or its handle is pressed.
 */
package app.taxi.ui

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import goon.app.R
import localization.ZoneInfoStrings
import ui.components.AppText
import ui.components.IconActionButton
import ui.components.ReorderableItem
import ui.components.RowDragState
import ui.components.dragHandle
import androidx.compose.foundation.interaction.collectIsPressedAsState
import ui.modifier.rowDecoration
import ui.modifier.softShadow
import ui.theme.LocalColors
import theme.AppPalette as Palette

/**
 * position is the row's place in 0..count-1. This row's field takes focus when index equals
 * position, while focusRequester, if given, points at the field that the Next action moves to.
 */
@Composable
fun RouteStopEditor(
    strings: ZoneInfoStrings,
    dragState: RowDragState,
    fieldState: TextFieldState,
    onTextChanged: (TextFieldValue) -> Unit,
    index: Int,
    focusRequester: FocusRequester? = null,
    onFocused: () -> Unit,
    onFocusLost: () -> Unit,
    position: Int,
    count: Int,
    onRemove: () -> Unit,
) {
    // Stops can only be reordered or removed when there are more than two of them
    val canReorder = remember(count) { count > 2 }

    ReorderableItem(dragState, position) { isDragging ->
        val interactionSource = remember(canReorder) { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()

        // The first row gets the start glyph and the last row the end glyph; middle rows get null,
        // which selects the add-stop icon. With count 1, position 0 matches the first branch, so a
        // lone stop shows the start pin.
        val pinRes: Int? = remember(position, count) {
            when (position) {
                0 -> R.drawable.map_pin_start
                count - 1 -> R.drawable.map_pin_end
                else -> null
            }
        }
        // Follows the same position rule as the pin: pick-up for the first row, destination for
        // the last, add-stop for any row in between.
        val hint = remember(strings, position, count) {
            when (position) {
                0 -> strings.get("taxi.choose.destination.pick.up.location")
                count - 1 -> strings.get("taxi.choose.destination.destination")
                else -> strings.get("taxi.add.stop")
            }
        }

        Row {
            // The weight gives this inner row all the width left over by the trailing remove
            // button or spacer.
            Row(
                modifier = Modifier
                    .weight(1f, true)
                    .rowDecoration()
                    .padding(start = 24.dp)
                    .then(
                        if (!isDragging && !isPressed) {
                            // A row at rest draws no shadow; a shadow appears only while the row
                            // is dragged or its handle is held.
                            Modifier
                        } else if (Build.VERSION.SDK_INT < 28) {
                            // Older platforms use the elevation shadow instead of the drawn one
                            Modifier.shadow(2.dp, RoundedCornerShape(18.dp))
                        } else {
                            // On API 28 and later the custom soft shadow is drawn instead of the
                            // elevation shadow.
                            Modifier.softShadow(
                                blurRadius = 22.dp,
                                offsetX = 0.dp,
                                offsetY = 4.dp,
                                alpha = 0.2f,
                                color = Color.Black,
                            )
                        }
                    )
                    .background(Palette.FieldBackground, RoundedCornerShape(14.dp))
                    .padding(start = 10.dp)
                    .height(44.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null pinRes means a middle stop, so the plus-style add-stop icon is shown
                // instead of a pin.
                if (pinRes == null) {
                    Icon(
                        painterResource(R.drawable.taxi_add_stop),
                        null,
                        Modifier.padding(end = 6.5.dp),
                        tint = LocalColors.current.accent,
                    )
                } else {
                    // Both icons sit in one Box and overlap: the pin shape is tinted with the
                    // accent colour, and the start or end glyph is drawn on top in onAccent.
                    Box(Modifier.padding(start = 4.dp, end = 10.dp).height(25.dp)) {
                        Icon(painterResource(R.drawable.map_pin), null, tint = LocalColors.current.accent)
                        Icon(painterResource(pinRes), null, tint = LocalColors.current.onAccent)
                    }
                }

                // This is recomputed only when the text changes; it decides both the hint overlay
                // and whether the clear button can appear.
                val isEmpty = remember(fieldState.value.text) { fieldState.value.text.isEmpty() }
                // Per-row focus flag, updated by onFocusChanged; it drives the clear button and
                // the field's trailing padding.
                val isFocused = remember { mutableStateOf(false) }

                Box(Modifier.weight(1f, true), contentAlignment = Alignment.CenterStart) {
                    // The hint shares the Box with the text field and is drawn underneath it, so
                    // it appears where typed text would begin.
                    if (isEmpty) {
                        AppText(
                            hint,
                            Modifier.fillMaxWidth().padding(top = 4.dp, end = 14.dp, bottom = 4.dp),
                            color = Palette.TextSecondary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 20.sp,
                            maxLines = 1,
                            style = MaterialTheme.typography.h5,
                        )
                    }

                    val keyboardController = LocalSoftwareKeyboardController.current
                    // Targets this row's own field, unlike focusRequester, which targets the next
                    // field.
                    val innerFocusRequester = remember { FocusRequester() }
                    val textStyle = MaterialTheme.typography.h5.copy(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp,
                    )
                    // Gaining focus only sets the flag, while losing focus also reports
                    // onFocusLost.
                    val onFocusChanged: (FocusState) -> Unit = remember(index, onFocusLost) {
                        { state: FocusState ->
                            isFocused.value = state.isFocused
                            if (!state.isFocused) onFocusLost()
                        }
                    }
                    // Move on to the next field when there is one, otherwise finish input
                    val keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = if (focusRequester != null) ImeAction.Next else ImeAction.Done,
                    )
                    // Done hides the soft keyboard if a controller is present, then calls
                    // onFocused.
                    val onDone: KeyboardActionScope.() -> Unit = remember(keyboardController, onFocused) {
                        {
                            keyboardController?.hide()
                            onFocused()
                        }
                    }
                    // Next moves focus to the following field; the keyboard only offers Next when
                    // that requester is non-null.
                    val onNext: KeyboardActionScope.() -> Unit = remember(focusRequester) {
                        { focusRequester?.requestFocus() }
                    }

                    // The 14dp end padding applies only when the field is unfocused and there is
                    // no drag handle; otherwise the trailing buttons give the spacing.
                    BasicTextField(
                        value = fieldState.value,
                        onValueChange = onTextChanged,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged(onFocusChanged)
                            .focusRequester(innerFocusRequester)
                            .padding(end = if (!isFocused.value && !canReorder) 14.dp else 0.dp),
                        textStyle = textStyle,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = KeyboardActions(onDone = onDone, onNext = onNext),
                        singleLine = true,
                        cursorBrush = SolidColor(Palette.Cursor),
                    )

                    // Runs on entering composition and whenever index or position changes. For
                    // example, with index 2, the row that lands at position 2 requests focus.
                    LaunchedEffect(index, position) {
                        if (index == position) innerFocusRequester.requestFocus()
                    }
                }

                // Clearing passes an empty TextFieldValue to the caller, which resets both the
                // text and the selection.
                if (!isEmpty && isFocused.value) {
                    val painter = painterResource(R.drawable.ic_cancel)
                    val onClear = remember(onTextChanged) { { onTextChanged(TextFieldValue("")) } }
                    IconActionButton(
                        onClick = onClear,
                        modifier = Modifier
                            .padding(start = if (canReorder) 0.dp else 4.dp)
                            .height(44.dp)
                            .width(30.dp),
                        painter = painter,
                        tint = Palette.IconMuted,
                        pressedAlpha = 0.35f,
                        contentPadding = if (canReorder) {
                            PaddingValues(start = 9.dp, end = 3.dp)
                        } else {
                            PaddingValues(start = 3.dp, end = 9.dp)
                        },
                    )
                }

                // The click does nothing; dragging works through dragHandle, keyed by
                // fieldState.id, so the drag state follows the stop itself rather than its current
                // position. The tint switches to the accent colour while dragging.
                if (canReorder) {
                    val painter = painterResource(R.drawable.drag_handle)
                    val tint = if (isDragging) LocalColors.current.accent else Palette.TextSecondary
                    IconActionButton(
                        onClick = {},
                        modifier = Modifier
                            .height(44.dp)
                            .width(32.dp)
                            .dragHandle(dragState, fieldState.id),
                        painter = painter,
                        tint = tint,
                        pressedAlpha = 0.2f,
                        contentPadding = PaddingValues(end = 6.dp),
                        shape = RoundedCornerShape(14.dp, 14.dp, 14.dp, 14.dp),
                        interactionSource = interactionSource,
                    )
                }
            }

            // For position 0 the button is drawn with alpha 0 and its click is ignored, but it
            // still takes up space, which keeps every row's field the same width. It also fades
            // out while the row is dragged or its handle is pressed.
            if (canReorder) {
                IconActionButton(
                    onClick = { if (position != 0) onRemove() },
                    modifier = Modifier
                        .height(44.dp)
                        .padding(end = 8.dp)
                        .alpha(if (position != 0 && !isDragging && !isPressed) 1f else 0f),
                    painter = painterResource(R.drawable.ic_close),
                    tint = Palette.TextSecondary,
                    pressedAlpha = 0.2f,
                )
            } else {
                // With two or fewer stops, this fixed gap takes the place of the remove button.
                Spacer(Modifier.width(24.dp))
            }
        }
    }
}
