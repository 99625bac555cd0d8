package tormevan.app.data.rent

import java.io.Serializable

/** A car model the rider can rent in a zone for the chosen dates; [id] is the car's. */
data class RentVehicleModel(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val features: List<String>,
    val description: String,
) : Serializable

/** The cars free in a zone for the chosen dates, under the list's [title]. */
data class AvailableCars(val title: String, val vehicles: List<RentVehicleModel>) : Serializable

/** What the model details are asked for: the zone, its company, the period and the chosen options. */
data class ModelDetailsBody(
    val zoneNo: Int,
    val companyNo: Int,
    val pickupDate: String,
    val returnDate: String,
    val backRentalId: Int,
    val options: List<Int>,
    val activeRideId: Int?,
)

/** A rental option (child seat, insurance…) with its price; [isSelected] when chosen. */
data class RentalOption(val id: Int, val label: String, val value: String, val isSelected: Boolean)

/** A car model's price for the period and its options. */
data class ModelDetails(val id: Int, val name: String, val imageUrl: String, val price: String, val options: List<RentalOption>)

/** The rented car: where it stands and whether it is locked. */
data class RentalVehicle(
    val id: Int,
    val code: String,
    val name: String,
    val imageUrl: String,
    val latitude: Double,
    val longitude: Double,
    val locked: Boolean,
)

/** The rider's booking or rental under way ([status] "BOOKED" or "RIDE"). */
data class Rental(
    val id: Int,
    val status: String,
    val vehicle: RentalVehicle,
    val pickupZone: String,
    val returnZone: String,
    val start: String,
    val end: String,
)
