package mapconfig

/** The circle of the rider's location accuracy on the map fragment's map. */
typealias MapConfig = com.google.android.gms.maps.model.Circle
