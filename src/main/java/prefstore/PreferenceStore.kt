package prefstore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The preferences DataStore: what an update returns is stored as a read-only copy, so a
 * MutablePreferences edited in the transform can't change it afterwards.
 */
class PreferenceStore(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {

    override val data = delegate.data

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences =
        delegate.updateData { transform(it).toPreferences() }
}
