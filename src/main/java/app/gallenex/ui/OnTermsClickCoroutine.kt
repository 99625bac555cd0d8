/*
 * Opens the terms of use in a web view, following the same steps as the policy flow but reading
 * termsUrl. It waits for the first non-null rider settings and the first locale, localizes the URL
 * to that language code, then navigates single-top, popping inclusively up to galleNexRoute.
 */
package app.gallenex.ui

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.gallenex.GalleNexViewModel
import tormevan.app.ui.screens.webview.WebViewArgs
import androidx.navigation.navOptions
import urls.UrlLocalizer
import webview.WebViewNavigation

suspend fun OnTermsClickCoroutine(model: GalleNexViewModel, termsTitle: String) {
    val riderSettings = model.riderSettingsRepository.observeSettings().filterNotNull().first()
    val snapshot = model.localeRepository.observeLocale().first()
    val activeLang = snapshot.languageCode
    val termsUrl = UrlLocalizer.localize(riderSettings.termsUrl, activeLang)
    model.navigator.navigate(
        WebViewNavigation.command(
            args = WebViewArgs(
                url = termsUrl,
                screenTitle = termsTitle
            ),
            block = navOptions(OnTermsClickRouteLambda)
        )
    )
}
