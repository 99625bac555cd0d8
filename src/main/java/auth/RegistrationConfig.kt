package auth

/** The rider settings' repository, as the rating screen names it. */
/** The rider settings repository, as the calendar names it. */
typealias RegistrationConfig = rider.RegistrationConfig
