package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.CheckboxRow

/**
 * Wrapper for [CheckboxRow].
 */
public fun BooleanScreenWrapper(
    checkboxText: String,
    onCheckedChange: (Boolean) -> Unit,
    isChecked: Boolean,
): @Composable () -> Unit = {
    CheckboxRow(
        checkboxText = checkboxText,
        onCheckedChange = onCheckedChange,
        isChecked = isChecked,
    )
}
