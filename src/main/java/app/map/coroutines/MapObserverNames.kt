package app.map.coroutines

import kotlinx.coroutines.flow.StateFlow
import tormevan.core.RotationVectorSensorObserver

/*
 * A member of the heading observer under the name this package's coroutines use.
 */

/** The heading in degrees. */
val RotationVectorSensorObserver.azimuthState: StateFlow<Float>
    get() = azimuth
