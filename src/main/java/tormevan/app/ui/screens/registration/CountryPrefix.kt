package tormevan.app.ui.screens.registration

import androidx.compose.runtime.Composable

/** The dial code [text] beside the phone field, as the title wrapper names it. */
@Composable
fun CountryPrefix(text: String, onCountryClickAction: () -> Unit) = CountryCodePrefix(text, onCountryClickAction)
