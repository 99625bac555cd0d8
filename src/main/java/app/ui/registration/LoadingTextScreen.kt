package app.ui.registration

import androidx.compose.runtime.Composable

import b2.f9_2
import b4.a0_2

/**
 * Same as TextScreen, but with the font weight set to 500.
 */
public fun LoadingTextScreen(loadingMessage: String): @Composable () -> Unit = {
    f9_2.b(
        text = loadingMessage,
        fontWeight = a0_2(500),
    )
}
