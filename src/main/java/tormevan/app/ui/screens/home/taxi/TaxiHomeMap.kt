/*
 * Draws the taxi home's map from the view model's camera and location flow, and moves the camera
 * when a map event arrives. While mapPicker holds a request, a pin and a button lie over the map,
 * and the button hands the camera's centre back to the view model.
 */
package tormevan.app.ui.screens.home.taxi

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import components.AppButton
import goon.app.R
import map.MapEvent
import maps.toLatLng
import theme.LocalThemeColors
import zoneinfo.ZoneInfoStrings

/**
 * The map under the taxi home: the rider's position (the map is centred on it once, by the view
 * model's map events) and the route's points. While the where-to-go screen waits for a point, a pin
 * marks the map's centre and the button under it picks that point.
 */
@Composable
fun TaxiHomeMap(viewModel: TaxiHomeViewModel, state: TaxiHomeUiState, strings: ZoneInfoStrings) {
    // The picker button below reads the same state, so the point it sends is wherever the camera
    // is centred at the tap.
    val camera = viewModel.camera
    // Null until the first fix arrives; until then the circle and marker are skipped.
    val location by viewModel.locationTracker.locationState.collectAsStateWithLifecycle()
    // Keyed on the view model, so collection starts once and stops when the map leaves
    // composition.
    LaunchedEffect(viewModel) {
        // Each centring event jumps the camera, without animation, to zoom 15 on the location.
        viewModel.mapEvents.flow.collect { event ->
            when (event) {
                is MapEvent.CenterOnLocation -> camera.move(CameraUpdateFactory.newLatLngZoom(event.location.toLatLng(), 15f))
            }
        }
    }
    Box(Modifier.fillMaxSize()) {
        val primary = LocalThemeColors.current.primary
        GoogleMap(Modifier.fillMaxSize(), cameraPositionState = camera) {
            location?.let {
                // The radius is the fix's accuracy in metres, so a fix with accuracy 12.5 draws a
                // circle 12.5 m across its radius.
                Circle(center = it.toLatLng(), radius = it.accuracy.toDouble(), fillColor = primary.copy(alpha = 0.2f), strokeColor = primary, strokeWidth = 2f)
                Marker(MarkerState(it.toLatLng()))
            }
            if (state is TaxiHomeUiState.RoutePreview) state.waypoints.forEach { Marker(MarkerState(it.toLatLng()), it.title) }
        }
        if (viewModel.mapPicker.request.value != null) {
            // The 40 dp bottom padding makes the centred box taller than the image, so the pin
            // sits 20 dp above the map's centre.
            Image(painterResource(R.drawable.map_pin), null, Modifier.align(Alignment.Center).padding(bottom = 40.dp))
            AppButton(
                onClick = { viewModel.onMapPointChosen(camera.position.target) },
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(24.dp),
                text = strings["continue.button.text"],
            )
        }
    }
}
