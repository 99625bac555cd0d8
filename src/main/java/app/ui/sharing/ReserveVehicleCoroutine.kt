/*
 * Asks the view model's vehicle repository to reserve a vehicle, passing longitude before
 * latitude; a null location sends both as null, and the repository's result is returned as Any?.
 */
package app.ui.sharing

import com.google.android.gms.maps.model.LatLng

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class ReserveVehicleCoroutine(
    private val model: VehicleCardViewModel,
    private val vehicleId: Int,
    private val location: LatLng?,
) {
    suspend fun invokeSuspend(): Any? {
        val repo = model.vehicleRepository
        val lng = location?.longitude
        val lat = location?.latitude
        return repo.reserveVehicle(vehicleId, lng, lat)
    }
}
