package users

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room needs at least one table; no file reads or writes a row yet, so the row holds only its key.
 */
@Entity(tableName = "users")
data class UserEntity(@PrimaryKey val id: String) {

    companion object {
        /**
         * The table as Room creates it, for migrations from schemas this tree doesn't keep.
         */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))"
    }
}
