package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.AddItemRow

/**
 * Wrapper for [AddItemRow].
 */
public fun ScreenWrapper(
    text: String,
    onClickAction: () -> Unit,
): @Composable () -> Unit = {
    AddItemRow(
        text = text,
        onClick = onClickAction,
    )
}
