/*
 * Wraps the Material text fields and switch in the app's colours. Both text fields take their
 * colours from appTextFieldColors, which mixes fixed palette colours with the theme's primary
 * colour read from LocalThemeColors during composition. The switch's default colours come from the
 * same two sources, and a read-only switch loses its callback.
 */
package components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppPalette
import theme.LocalThemeColors

/** Field colours of the app: a light fill, the theme's primary colour while focused. */
@Composable
internal fun appTextFieldColors(): TextFieldColors = TextFieldDefaults.textFieldColors(
    textColor = AppPalette.textPrimary,
    backgroundColor = AppPalette.inputBackground,
    cursorColor = LocalThemeColors.current.primary,
    focusedIndicatorColor = LocalThemeColors.current.primary,
    unfocusedIndicatorColor = Color.Transparent,
    focusedLabelColor = LocalThemeColors.current.primary,
    unfocusedLabelColor = AppPalette.textSecondary,
    placeholderColor = AppPalette.textHint,
)

/** A one-line text field with a floating [label]. */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // singleLine stops Enter from adding a newline, so what the return key does comes from
    // keyboardOptions and keyboardActions. No placeholder is passed, so an empty field shows only
    // its label.
    androidx.compose.material.TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = label,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = appTextFieldColors(),
    )
}

/** A multi-line text field with a [placeholder] while it is empty. */
@Composable
fun TextInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Unlike TextField, singleLine keeps its default, so the text wraps and the field grows.
    // enabled and isError are not passed, so this field is always enabled and never shows an
    // error.
    androidx.compose.material.TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = appTextFieldColors(),
    )
}

/** A switch; a [readOnly] one shows its state but ignores taps. */
@Composable
fun AppSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = LocalThemeColors.current.primary,
        checkedTrackAlpha = 1f,
        uncheckedThumbColor = AppPalette.switchThumbOff,
        uncheckedTrackColor = AppPalette.switchTrackOff,
        uncheckedTrackAlpha = 1f,
    ),
    readOnly: Boolean = false,
) {
    // A null onCheckedChange makes the Material Switch ignore input while it still draws the
    // checked state. enabled = false would instead also switch it to its disabled colours.
    Switch(
        checked = checked,
        onCheckedChange = if (readOnly) null else onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
    )
}
