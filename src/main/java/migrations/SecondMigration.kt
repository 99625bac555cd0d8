package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Moshi
import users.UserEntity

/**
 * Version 2 to 3. The schema of version 2 isn't kept in this tree, so the step makes sure the
 * current tables exist; no stored JSON changes, so the mapper isn't used.
 */
class SecondMigration(@Suppress("UNUSED_PARAMETER") jsonMapper: Moshi) : Migration(2, 3) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(UserEntity.CREATE_TABLE)
    }
}
