/*
 * Returns composable content that shows the given text through ScreenTitle.
 */
package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.ScreenTitle

public fun TextWithChangedScreen(text: String): @Composable () -> Unit = {
    ScreenTitle(text)
}
