/*
 * A composable pass-through that renders LoginText with the given text.
 */
package aw

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.LoginText

@Composable
fun LoginTextWrapper(text: String) {
    LoginText(text = text)
}
