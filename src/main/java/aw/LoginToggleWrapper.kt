/*
 * A composable pass-through that renders LoginToggle with the given boolean value.
 */
package aw

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.LoginToggle

@Composable
fun LoginToggleWrapper(value: Boolean) {
    LoginToggle(value = value)
}
