package auth

/** The rider settings' repository, as the rating screen names it. */
typealias RegistrationConfig = rider.RegistrationConfig
