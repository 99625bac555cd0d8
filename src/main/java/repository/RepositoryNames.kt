package repository

/** The rider's sign-in, as the app's view model names it. */
typealias AuthRepository = rider.AuthRepository

/** The rider app's settings from the back end, as the app's view model and the map name them. */
typealias RegistrationConfig = rider.RegistrationConfig
