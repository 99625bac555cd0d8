package tormevan.app.data.vehicle

/**
 * A vehicle shown on the map. Its fields come with the screens that read them.
 */
class Vehicle
