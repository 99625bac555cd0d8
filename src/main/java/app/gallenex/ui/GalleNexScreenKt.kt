/*
 * Renders a list of legal-document options, terms and privacy policy, with its title, item labels
 * and button text taken from observed translations. Tapping an option launches a coroutine in the
 * view model's scope, and that coroutine resolves a localized URL and opens it in a web view.
 */
package app.gallenex.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.ComposeCards
import app.ui.OptionItem
import kotlinx.coroutines.launch
import navigation.NavigationCommand.NavigateToRoute
import tormevan.app.ui.screens.gallenex.GalleNexViewModel
import strings.StringResources

@Composable
fun GalleNexScreen(model: GalleNexViewModel = hiltViewModel()) {
    val zoneInfoStrings by model.translationRepository.observeTranslations().collectAsStateWithLifecycle()
    val optionsTitle = StringResources.localized(zoneInfoStrings, "profile.option.legal.documents")
    val buttonText = StringResources.localized(zoneInfoStrings, "close.button")
    // Rebuilt only when translations change, so item titles and click handlers stay in step with
    // the current language.
    val options = remember(zoneInfoStrings) {
        val termsTitle = zoneInfoStrings.translate("terms.webview.title")
        val labelTerms = OptionItem("1", termsTitle) {
            // viewModelScope ties the lookup and navigation to the view model, so leaving
            // composition does not cancel them midway.
            model.viewModelScope.launch {
                OnTermsClickCoroutine(model, termsTitle)
            }
        }
        val policyTitle = zoneInfoStrings.translate("policy.title")
        val labelPolicy = OptionItem("2", policyTitle) {
            model.viewModelScope.launch {
                OnPolicyClickCoroutine(model, policyTitle)
            }
        }
        listOf(labelTerms, labelPolicy)
    }
    // Dismissing and pressing the close button both issue the same navigation to galleNexRoute.
    ComposeCards.OptionList(
        { model.navigator.navigate(NavigateToRoute("galleNexRoute", true)) },
        optionsTitle,
        options,
        buttonText = buttonText,
        onButtonClick = { model.navigator.navigate(NavigateToRoute("galleNexRoute", true)) }
    )
}
