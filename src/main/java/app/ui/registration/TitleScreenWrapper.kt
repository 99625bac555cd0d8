package app.ui.registration

import androidx.compose.runtime.Composable

import tormevan.app.ui.screens.registration.CountryPrefix

/**
 * Wrapper for [CountryPrefix].
 */
public fun TitleScreenWrapper(
    text: String,
    onCountryClickAction: () -> Unit,
): @Composable () -> Unit = {
    CountryPrefix(
        text = text,
        onCountryClickAction = onCountryClickAction,
    )
}
