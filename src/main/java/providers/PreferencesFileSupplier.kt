package providers

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * Names the app's preferences file in its files directory.
 */
class PreferencesFileSupplier(private val context: Context) : () -> File {

    override fun invoke(): File = context.applicationContext.preferencesDataStoreFile(FILE_NAME)

    private companion object {
        const val FILE_NAME = "settings"
    }
}
