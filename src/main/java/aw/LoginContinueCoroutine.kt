/*
 * Suspends while the view model's repository continues login with the phone, the country code and
 * a fixed true flag, then returns that result untyped.
 */
package aw

import tormevan.app.ui.screens.login.LoginViewModel

suspend fun LoginViewModel.LoginContinueCoroutine(
    phone: String,
    countryCode: String,
): Any? {
    return loginRepository.continueLogin(
        phone,
        countryCode,
        true,
    )
}
