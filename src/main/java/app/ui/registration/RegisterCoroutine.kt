/*
 * Reads the registration form fields from the view model and passes them to the repository's
 * register call, together with the phone number.
 */
package app.ui.registration

import tormevan.app.ui.screens.registration.RegistrationViewModel

public suspend fun register(viewModel: RegistrationViewModel, phoneNumber: String): Any? {
    val identifier = viewModel.repository

    val name = viewModel.nameInput.text
    val email = viewModel.emailInput.text
    val images = viewModel.images.value
    val settings = viewModel.riderSettings.value
    // The photo-id choice is sent only when the rider settings are loaded and enable it. Otherwise
    // it is null.
    val usePhotoId: Boolean? = if (settings != null && settings.isPhotoIdEnabled) {
        viewModel.usePhotoId
    } else {
        null
    }

    return identifier.register(name, email, images, usePhotoId, phoneNumber)
}
