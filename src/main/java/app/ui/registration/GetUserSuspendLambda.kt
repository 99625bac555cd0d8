/*
 * Suspending function object that returns whatever the view model's userRepository.getUser()
 * yields.
 */
package app.ui.registration

import tormevan.app.ui.screens.registration.RegistrationViewModel

class GetUserSuspendLambda(
    val viewModel: RegistrationViewModel
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return viewModel.userRepository.getUser()
    }
}
