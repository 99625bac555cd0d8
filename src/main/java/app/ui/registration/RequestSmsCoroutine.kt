/*
 * Asks the repository for an SMS to the given number and country prefix, always passing false.
 */
package app.ui.registration

import tormevan.app.ui.screens.registration.RegistrationViewModel

public suspend fun requestSms(viewModel: RegistrationViewModel, phoneNumber: String, countryPrefix: String): Any? {
    val identifier = viewModel.repository
    return identifier.requestSms(phoneNumber, countryPrefix, false)
}
