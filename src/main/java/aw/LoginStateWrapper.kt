/*
 * A composable with no parameters that renders LoginState in place.
 */
package aw

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.LoginState

@Composable
fun LoginStateWrapper() {
    LoginState()
}
