package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.LoginPrompt

/**
 * Wrapper for [LoginPrompt].
 */
public fun TwoStringScreenWrapper(
    firstText: String,
    secondText: String,
    onLinkClickAction: () -> Unit,
): @Composable () -> Unit = {
    LoginPrompt(
        firstText = firstText,
        secondText = secondText,
        onLinkClickAction = onLinkClickAction,
    )
}
