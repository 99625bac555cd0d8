/*
 * Starts the fix for a location-settings problem by wrapping the pending intent's sender in a
 * request and launching it.
 */
package belmetra

import android.app.PendingIntent
import androidx.activity.result.IntentSenderRequest

class LocationResolutionLambda(
    private val launcher: androidx.activity.result.ActivityResultLauncher<IntentSenderRequest>,
) : (PendingIntent) -> Unit {
    override operator fun invoke(pendingIntent: PendingIntent) {
        launcher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
    }
}
