/*
 * Builds, for any context, an intent that opens the system app-details screen for that context's
 * own package; one shared instance serves all callers.
 */
package belmetra

import android.content.Context
import android.content.Intent
import android.net.Uri

class AppSettingsIntentLambda : (Context) -> Intent {
    override operator fun invoke(context: Context): Intent {
        return Intent(
            "android.settings.APPLICATION_DETAILS_SETTINGS",
            Uri.parse("package:" + context.packageName),
        )
    }

    companion object {
        val instance: AppSettingsIntentLambda = AppSettingsIntentLambda()
    }
}
