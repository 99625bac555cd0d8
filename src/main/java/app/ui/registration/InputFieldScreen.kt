package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.NameTextField
import androidx.compose.ui.focus.FocusRequester

/**
 * Wrapper for [NameTextField].
 */
public fun InputFieldScreen(
    value: FocusRequester,
    label: String,
    hint: String,
    isEnabled: Boolean,
    onNameChange: (String) -> Unit,
): @Composable () -> Unit = {
    NameTextField(
        value = value,
        label = label,
        hint = hint,
        isEnabled = isEnabled,
        onNameChange = onNameChange,
    )
}
