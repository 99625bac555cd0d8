package datastore

import androidx.datastore.core.DataMigration
import kotlin.coroutines.Continuation

/**
 * The migrations that FileBackedStore runs before the store's first read; the continuation argument
 * is unused and may be null.
 */
class MigrationInitializer<T>(
    val migrations: List<DataMigration<T>>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
)
