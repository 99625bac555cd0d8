package tormevan.app.data.vehicle

import tormevan.core.data.map.Coordinates

/**
 * A vehicle shown on the map. Its fields come with the screens that read them.
 */
class Vehicle(
    val id: Int = 0,
    val code: String = "",
    val coordinates: Coordinates = Coordinates(),
)
