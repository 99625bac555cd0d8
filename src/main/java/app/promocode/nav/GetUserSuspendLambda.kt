/*
 * Suspends while the view model's userRepository fetches the user, returned untyped as Any?.
 */
package app.promocode.nav

import tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel

suspend fun GetUserSuspendLambda(viewModel: AddPromoCodeViewModel): Any? = viewModel.userRepository.getUser()
