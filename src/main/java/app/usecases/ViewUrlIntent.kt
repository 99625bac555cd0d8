/*
 * Builds an ACTION_VIEW intent for the stored URL, leaving the context unused and starting
 * nothing.
 */
package app.usecases

import android.content.Context
import android.content.Intent
import android.net.Uri

class ViewUrlIntent(
    private val url: String
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }
}
