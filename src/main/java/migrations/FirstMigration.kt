package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Moshi
import users.UserEntity

/**
 * Version 1 to 2. The schema of version 1 isn't kept in this tree, so the step makes sure the
 * current tables exist; no stored JSON changes, so the mapper isn't used.
 */
class FirstMigration(@Suppress("UNUSED_PARAMETER") jsonMapper: Moshi) : Migration(1, 2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(UserEntity.CREATE_TABLE)
    }
}
