package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.PhoneTextField
import androidx.compose.ui.focus.FocusRequester

/**
 * Wrapper for [PhoneTextField].
 */
public fun InputFieldWithHintScreen(
    value: FocusRequester,
    label: String,
    onPhoneChange: (String) -> Unit,
    hint: String,
    isEnabled: Boolean,
): @Composable () -> Unit = {
    PhoneTextField(
        value = value,
        label = label,
        hint = hint,
        isEnabled = isEnabled,
        onPhoneChange = onPhoneChange,
    )
}
