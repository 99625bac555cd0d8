package rider

import domain.RegistrationBase

/**
 * The rider's registration settings from the back end.
 */
class RegistrationConfig(val accountApi: AccountApi) : RegistrationBase()
