package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.NameTextField

/**
 * Wrapper for [NameTextField].
 */
public fun InputFieldScreen(
    value: y2.u_2,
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
