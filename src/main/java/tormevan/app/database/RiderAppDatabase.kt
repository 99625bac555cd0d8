package tormevan.app.database

import rides.RideDao
import tormevan.core.database.AppDatabase
import users.UserDao

/**
 * Extends the shared AppDatabase with ride and user DAO accessors.
 */
abstract class RiderAppDatabase : AppDatabase() {

    abstract fun rideDao(): RideDao

    abstract fun userDao(): UserDao
}
