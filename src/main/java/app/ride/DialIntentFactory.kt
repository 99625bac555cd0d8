/*
 * Builds a dial intent from a stored number, passed as a "tel:" URI, so the phone dialer opens
 * with the number filled in.
 */
package app.ride

import android.content.Context
import android.content.Intent
import android.net.Uri

class DialIntentFactory(val phoneNumber: String) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(Intent.ACTION_DIAL).apply {
            // This flag lets the intent start from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse("tel:$phoneNumber")
        }
    }
}
