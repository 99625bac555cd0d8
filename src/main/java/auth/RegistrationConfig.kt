package auth

/** The rider settings repository, as the calendar names it. */
typealias RegistrationConfig = rider.RegistrationConfig
