package auth

/** The sign-in repository, as the phone confirmation and login screens name it. */
typealias AuthRepository = rider.AuthRepository
