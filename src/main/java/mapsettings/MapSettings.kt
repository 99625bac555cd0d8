package mapsettings

/** The map fragment's map, once it is ready. */
typealias MapSettings = com.google.android.gms.maps.GoogleMap
