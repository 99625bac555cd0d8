package tt

/** The auth repository, as the rental location screen names it. */
typealias AuthRepository = rider.AuthRepository
