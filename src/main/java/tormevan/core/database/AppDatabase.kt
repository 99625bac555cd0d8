/*
 * Room database whose only member, getDao, hands out the AppDao that Room implements.
 */
package tormevan.core.database

import androidx.room.RoomDatabase

import dao.AppDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): AppDao
}
