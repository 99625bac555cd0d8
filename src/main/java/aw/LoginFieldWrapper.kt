/*
 * A composable pass-through that forwards the value, label and change callback to LoginField
 * unchanged, holding no text state of its own.
 */
package aw

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.LoginField

@Composable
fun LoginFieldWrapper(
    value: String,
    label: String,
    onValueChange: (String) -> Unit
) {
    LoginField(
        value = value,
        label = label,
        onValueChange = onValueChange
    )
}
