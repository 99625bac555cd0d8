/*
 * Builds a chooser intent that opens the selected vehicle's position in whichever map app the user
 * picks.
 */
package app.rental.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class OpenDirectionsAction(private val viewModel: RentalHomeViewModel) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        val coordinates = viewModel.isAvailable.selectedVehicle.value.coordinates
        val latitude = coordinates.latitude
        val longitude = coordinates.longitude
        // The coordinates appear twice, as the geo target and as the query, for example
        // geo:1.5,2.5?q=1.5,2.5.
        val gmmIntentUri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")
        return Intent.createChooser(Intent(Intent.ACTION_VIEW, gmmIntentUri), "")
    }
}
