/*
 * A composable pass-through that renders LoginSection with its action callback and integer mode.
 */
package aw

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.LoginSection

@Composable
fun LoginSectionWrapper(onAction: () -> Unit, mode: Int) {
    LoginSection(onAction = onAction, mode = mode)
}
