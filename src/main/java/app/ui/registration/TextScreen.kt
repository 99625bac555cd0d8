package app.ui.registration

import androidx.compose.runtime.Composable

import b2.f9_2

/**
 * Passes only the text and leaves other f9_2.b parameters at their defaults.
 */
public fun TextScreen(text: String): @Composable () -> Unit = {

    f9_2.b(
        text = text,
    )
}
