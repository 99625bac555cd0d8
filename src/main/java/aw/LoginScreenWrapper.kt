/*
 * A composable pass-through to LoginScreen that forwards the text value, a change callback taking
 * no argument, and the focus and loading flags unchanged.
 */
package aw

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.LoginScreen

@Composable
fun LoginScreenWrapper(
    value: String,
    onValueChange: () -> Unit,
    focused: Boolean,
    loading: Boolean
) {
    LoginScreen(
        value = value,
        onValueChange = onValueChange,
        focused = focused,
        loading = loading
    )
}
