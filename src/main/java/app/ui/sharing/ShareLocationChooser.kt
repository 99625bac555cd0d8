/*
 * Builds a system chooser around a VIEW intent for a geo: URI that carries the coordinates both as
 * the location and as the q query. For example, latitude 52.1 and longitude 4.3 give
 * geo:52.1,4.3?q=52.1,4.3.
 */
package app.ui.sharing

import android.content.Context
import android.content.Intent
import android.net.Uri
import tormevan.app.data.map.Coordinates

public class ShareLocationChooser(
    private val coordinates: Coordinates,
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        val intent = Intent(
            "android.intent.action.VIEW",
            Uri.parse(
                "geo:${coordinates.latitude},${coordinates.longitude}" +
                    "?q=${coordinates.latitude},${coordinates.longitude}",
            ),
        )
        return Intent.createChooser(intent, "")
    }
}
