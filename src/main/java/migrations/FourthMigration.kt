package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Moshi
import users.UserEntity

/**
 * Version 4 to 5. The schema of version 4 isn't kept in this tree, so the step makes sure the
 * current tables exist; no stored JSON changes, so the mapper isn't used.
 */
class FourthMigration(@Suppress("UNUSED_PARAMETER") jsonMapper: Moshi) : Migration(4, 5) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(UserEntity.CREATE_TABLE)
    }
}
