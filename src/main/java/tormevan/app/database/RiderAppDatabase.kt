/*
 * Declares the Room database for the rider app on top of the shared AppDatabase, with one entity
 * table at schema version 8 and DAO accessors that Room implements.
 */
package tormevan.app.database

import rides.RideDao
import tormevan.core.database.AppDatabase
import users.UserDao

@androidx.room.Database(entities = [users.UserEntity::class], version = 8, exportSchema = false)
abstract class RiderAppDatabase : AppDatabase() {

    abstract fun rideDao(): RideDao

    abstract fun userDao(): UserDao
    abstract fun locationDao(): domain.LocationDao
    abstract fun locationPermissions(): booking.LocationPermissions
    abstract fun favoritesDao(): favorites.FavoritesDao
}
