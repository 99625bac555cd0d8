/*
 * A composable pass-through that renders LoginButton with the given label and click handler
 * unchanged.
 */
package aw

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.LoginButton

@Composable
fun LoginButtonWrapper(
    label: String,
    onClick: () -> Unit
) {
    LoginButton(
        label = label,
        onClick = onClick
    )
}
