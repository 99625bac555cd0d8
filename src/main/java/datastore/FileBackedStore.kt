package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Storage
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import corruption.IgnoringCorruptionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * A DataStore over storage: the initializers' migrations run before the first read, a corrupt
 * file goes to corruptionHandler, and reads and writes run in scope.
 */
class FileBackedStore<T>(
    storage: Storage<T>,
    initializers: List<MigrationInitializer<T>>,
    corruptionHandler: IgnoringCorruptionHandler<T>,
    scope: CoroutineScope,
) : DataStore<T> by DataStoreFactory.create(
    storage,
    ReplaceFileCorruptionHandler(corruptionHandler::handleCorruption),
    initializers.flatMap { it.migrations },
    scope,
)
