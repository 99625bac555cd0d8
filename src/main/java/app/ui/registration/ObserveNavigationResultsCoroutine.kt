/*
 * Feeds results stored in the registration route's saved state into the view model.
 */
package app.ui.registration

import app.results.NavigationResultKey
import results.launchCollecting

import tormevan.app.ui.screens.registration.RegistrationViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine for [RegistrationViewModel.observeNavigationResults].
 */
public suspend fun observeNavigationResults(viewModel: RegistrationViewModel, scope: CoroutineScope) {
    // Both collectors read from this one saved state handle.
    val entry = viewModel.navigator.getSavedStateHandle("registrationRoute")
    // Both collectors are started with the caller's scope. A phone number result is stored on the
    // view model and then passed to its verification handler.
    launchCollecting(entry, NavigationResultKey.PhoneNumberVerifiedNavigationResult, scope) { phoneNumber: String ->
        viewModel.phoneNumber = phoneNumber
        viewModel.onPhoneNumberVerified(phoneNumber)
        true
    }
    // An image result arrives as an untyped list and replaces the view model's images value.
    launchCollecting(entry, NavigationResultKey.ImagesNavigationResult, scope) { images: List<*> ->
        viewModel.images.value = images
        true
    }
}
