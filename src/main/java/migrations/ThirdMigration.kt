package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Moshi
import users.UserEntity

/**
 * Version 3 to 4. The schema of version 3 isn't kept in this tree, so the step makes sure the
 * current tables exist; no stored JSON changes, so the mapper isn't used.
 */
class ThirdMigration(@Suppress("UNUSED_PARAMETER") jsonMapper: Moshi) : Migration(3, 4) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(UserEntity.CREATE_TABLE)
    }
}
