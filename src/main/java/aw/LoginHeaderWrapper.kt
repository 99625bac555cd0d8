/*
 * A composable pass-through that renders LoginHeader with the given title, subtitle and login
 * callback, adding no state.
 */
package aw

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.LoginHeader

@Composable
fun LoginHeaderWrapper(
    title: String,
    subtitle: String,
    onLogin: () -> Unit
) {
    LoginHeader(
        title = title,
        subtitle = subtitle,
        onLogin = onLogin
    )
}
