package config

/** The rider settings' source, as the vehicle card's ViewModel names it. */
typealias RegistrationConfig = rider.RegistrationConfig
