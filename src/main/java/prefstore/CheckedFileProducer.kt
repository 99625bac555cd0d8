package prefstore

import androidx.datastore.core.Storage
import androidx.datastore.core.okio.OkioStorage
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import java.io.File
import okio.FileSystem
import okio.Path.Companion.toOkioPath

/**
 * The preferences file as storage: the file that produceFile names must have the preferences
 * extension.
 */
class CheckedFileProducer(produceFile: () -> File) :
    Storage<Preferences> by OkioStorage(FileSystem.SYSTEM, PreferencesSerializer, producePath = {
        val file = produceFile()
        check(file.extension == EXTENSION) { "File $file does not have the extension $EXTENSION" }
        file.absoluteFile.toOkioPath()
    }) {

    private companion object {
        /**
         * What preferencesDataStoreFile gives every preferences file.
         */
        const val EXTENSION = "preferences_pb"
    }
}
