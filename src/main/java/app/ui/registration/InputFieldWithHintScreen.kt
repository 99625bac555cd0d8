package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.PhoneTextField

/**
 * Wrapper for [PhoneTextField].
 */
public fun InputFieldWithHintScreen(
    value: y2.u_2,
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
