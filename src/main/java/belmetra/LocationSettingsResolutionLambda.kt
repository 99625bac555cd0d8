/*
 * Behaves the same as LocationResolutionLambda: it turns the pending intent's sender into a
 * request and launches it.
 */
package belmetra

import android.app.PendingIntent
import androidx.activity.result.IntentSenderRequest

class LocationSettingsResolutionLambda(
    private val launcher: androidx.activity.result.ActivityResultLauncher<IntentSenderRequest>,
) : (PendingIntent) -> Unit {
    override operator fun invoke(intentSender: PendingIntent) {
        launcher.launch(IntentSenderRequest.Builder(intentSender.intentSender).build())
    }
}
