package corruption

import androidx.datastore.core.CorruptionException

/**
 * Does not repair a corrupt file: the exception reaches the reader or writer of the store.
 */
class IgnoringCorruptionHandler<T> {

    fun handleCorruption(ex: CorruptionException): T = throw ex
}
