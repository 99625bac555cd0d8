/*
 * Shows one past ride from the view model's details flow: a top bar, a 280dp map with the route
 * drawn as a polyline, then the ride's subtitle, summary, optional price and an invoice button
 * when the ride has an invoice id. Until details arrive, only the top bar shows, titled from the
 * translations. Once they arrive, the camera centres on the route's bounds at zoom 14. The view
 * model's events and messages go through ScreenEventsEffect.
 */
package app.ridehistory.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import app.ui.localization.localized
import components.PrimaryButton
import components.TopBar
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel
import ui.events.ScreenEventsEffect
import ui.theme.LocalThemeColors

/** One past ride: its route on the map with start and end pins, its figures and its invoice. */
@Composable
fun RideHistoryDetailsScreen(viewModel: RideHistoryDetailsViewModel = hiltViewModel()) {
    ScreenEventsEffect(viewModel.events, viewModel.messages)
    // Both flows are collected with the lifecycle, so collection pauses while the screen is not
    // started.
    val strings by viewModel.translationRepository.strings().collectAsStateWithLifecycle()
    val details by viewModel.details.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().background(Color.White)) {
        // Uses the ride's own title once it has loaded, else the localized menu.ride.history
        // string.
        TopBar(title = details?.title ?: strings.localized("menu.ride.history"), onBack = viewModel::onBack)
        // Returning from the Column lambda stops drawing here while details is null, so the map
        // and texts appear only after a ride has loaded.
        val ride = details ?: return@Column
        // Each route entry is read as latitude at index 0 and longitude at index 1; the list is
        // remembered per ride, so it is not rebuilt on every recomposition.
        val points = remember(ride) { ride.route.map { LatLng(it[0], it[1]) } }
        val camera = rememberCameraPositionState()
        // Keyed on points, so it reruns only when the route changes; an empty route leaves the
        // camera where it is. For points (0,0) and (2,4), the bounds' centre is (1,2).
        LaunchedEffect(points) {
            // The middle of the route, so that both pins show.
            if (points.isNotEmpty()) camera.move(CameraUpdateFactory.newLatLngZoom(points.fold(LatLngBounds.builder()) { b, p -> b.include(p) }.build().center, 14f))
        }
        GoogleMap(Modifier.fillMaxWidth().height(280.dp), cameraPositionState = camera) {
            Polyline(points, color = LocalThemeColors.current.primary, width = 8f)
            RoutePolylineComposable(points)()
        }
        Column(Modifier.padding(24.dp)) {
            Text(ride.subtitle, color = Color.Gray)
            Text(ride.summary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The price and the invoice button show only when their values are not null.
            ride.price?.let { Text(it, fontSize = 18.sp) }
            // The button's label is the fixed text Invoice.pdf; a tap passes the invoice id to the
            // view model.
            ride.invoiceId?.let { id ->
                PrimaryButton(onClick = { viewModel.onInvoiceClick(id) }, Modifier.padding(top = 24.dp).fillMaxWidth(), text = "Invoice.pdf")
            }
        }
    }
}

/** A point of the route between its start and its end. */
@Composable
fun RouteMarker(point: LatLng) {
    // The anchor (0.5, 1) puts the marker's bottom centre on the point, and zIndex 1 draws it
    // above map items with a lower z index; the marker state is keyed by the point's text.
    MarkerComposable(
        point,
        state = rememberMarkerState(key = point.toString(), position = point),
        anchor = Offset(0.5f, 1.0f),
        zIndex = 1.0f,
        onClick = AlwaysTrueClusterFilter.instance,
        content = RideMapComposables.pinIconComposable,
    )
}
