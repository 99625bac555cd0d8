/*
 * Each call creates a new, separate CameraPositionState with default settings.
 */
package app.ridehistory.ui

import com.google.maps.android.compose.CameraPositionState

class NewMarkerStateFactory : () -> CameraPositionState {
    override fun invoke(): CameraPositionState = CameraPositionState()
}
