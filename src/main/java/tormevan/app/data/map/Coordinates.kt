package tormevan.app.data.map

/** The sharing screens name the back end's position type from this package. */
typealias Coordinates = tormevan.core.data.map.Coordinates
