package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.ContinueButton

/**
 * Wrapper for [ContinueButton].
 */
public fun ButtonScreenWrapper(
    text: String,
    onClickAction: () -> Unit,
    isEnabled: Boolean,
    isLocationAvailable: Boolean,
): @Composable () -> Unit = {
    ContinueButton(
        text = text,
        onClickAction = onClickAction,
        isEnabled = isEnabled,
        isLocationAvailable = isLocationAvailable,
    )
}
