package usecases

/** The session store and the ride history, under the names the vehicle card's ViewModel takes them. */
typealias SessionStore = session.SessionStore
typealias RideHistory = tormevan.app.data.ridehistory.RideHistoryApi
