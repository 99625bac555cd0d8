/*
 * Lays the taxi home's sheet over TaxiHomeMap and picks the sheet's content from the view model's
 * uiState. Each flow is collected with lifecycle awareness. A one-time effect listens on
 * homeRoute's saved state for results from the date and time wheel and from cancelling a scheduled
 * ride. Taps go to view model methods, which change the flows this view reads back. While a map
 * point is being picked, only the map is composed and back cancels the pick.
 */
package tormevan.app.ui.screens.home.taxi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import buttons.RoundIconButton
import goon.app.R
import theme.LocalAppColors
import androidx.compose.runtime.getValue
import results.ResultKey
import app.util.CoroutineLauncher
import results.collectResult
import velsavel.VelsaVelResult
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ride.LookingForTaxiScreen
import app.ride.RideInfoContent
import app.ride.TaxiClassSelectAction
import components.AppButton
import components.AppText
import modifiers.noRippleClickable
import ride.status.RideStatus
import theme.LocalThemeColors
import zoneinfo.ZoneInfoStrings
import theme.AppPalette as Palette

/**
 * The taxi home over the home's map ([bottomOffset] px of it stay free above the sheets): where to
 * go and the scheduled rides, the route's classes and prices with the request, the search for a
 * driver, and the driver who has the ride.
 */
@Composable
fun TaxiHomeView(onMenuClick: () -> Unit, bottomOffset: Int, viewModel: TaxiHomeViewModel = hiltViewModel()) {
    // Starts as Idle, the flow's initial value, so the first frame shows WhereTo.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val strings by viewModel.translationRepository.strings().collectAsStateWithLifecycle()
    // Null until a class is tapped, and the request button stays disabled while it is.
    val selectedClass by viewModel.selectedClass.collectAsStateWithLifecycle()
    // True from the request's start until ClearStateFlagAction runs, which drives the button's
    // loading state.
    val requesting by viewModel.requesting.collectAsStateWithLifecycle()
    // Null means the ride is for now.
    val scheduledAt by viewModel.scheduledAt.collectAsStateWithLifecycle()
    // Runs once while the view is composed, and both collectors stop with it. A wheel result
    // without a date sets scheduledAt to null, which the sheet shows as now.
    LaunchedEffect(Unit) {
        // The date and time wheel's choice comes back through homeRoute's saved state.
        collectResult(viewModel.navigator.savedStateFor("homeRoute"), ResultKey<VelsaVelResult>("VelsaVelResult"), this) {
            viewModel.scheduledAt.value = it.takeIf { it.date != null }
        }
        // Results stored under TaxiCancelScheduledRideResult on homeRoute go to
        // TaxiNavigationResultObserver with this view model.
        CoroutineLauncher.launchCollecting(viewModel.navigator.stateHandle("homeRoute"), ResultKey<Any>("TaxiCancelScheduledRideResult"), this, TaxiNavigationResultObserver(viewModel, this, null))
    }
    // Composed first, so the sheet and the menu button draw on top of it; the map also draws the
    // picker's pin and button itself.
    TaxiHomeMap(viewModel, state, strings)
    // While a point is picked on the map, the map alone shows; back leaves it.
    if (viewModel.mapPicker.request.value != null) return BackHandler { viewModel.mapPicker.request.value = null }
    // BottomCenter puts the sheet at the bottom; the menu button overrides this with its own
    // TopStart alignment.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // The menu button, as on the sharing home.
        val colors = LocalAppColors.current
        Box(Modifier.align(Alignment.TopStart).padding(start = 20.dp, top = 16.dp)) {
            RoundIconButton(onClick = onMenuClick, iconRes = R.drawable.ic_burger, backgroundColor = colors.buttonBackground, iconColor = colors.buttonContent)
        }
        // The background comes before the navigation bar padding, so the white sheet reaches under
        // the system bar while its content stays above it.
        Column(
            Modifier.fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .navigationBarsPadding(),
        ) {
            // Copying the delegated state into current lets the branches smart-cast it.
            // DriverAssigned is produced only when the ride has a driver, and the driver!! below
            // depends on that. The ETA message shows only while the ride is RideAccepted.
            when (val current = state) {
                // Idle is an object, so this branch matches by equality.
                TaxiHomeUiState.Idle -> WhereTo(strings, viewModel::onWhereToClick, viewModel::onScheduledRidesClick)
                is TaxiHomeUiState.RoutePreview -> RoutePreview(
                    strings, current, selectedClass, requesting, viewModel::onClassSelected, viewModel::onRequestClick,
                    scheduledAt, { viewModel.onScheduleClick() },
                )
                is TaxiHomeUiState.SearchingForTaxi -> LookingForTaxiScreen(
                    strings, onSelectedIndex = {}, index = current.secondsPassed,
                    rideId = viewModel.rideId,
                )
                is TaxiHomeUiState.DriverAssigned -> RideInfoContent(
                    pickupAddress = current.ride.pickup,
                    rideStatus = current.ride.status,
                    dropoffAddress = current.ride.dropoff,
                    onCancelClick = { viewModel.onCancelClick(current.ride) },
                    message = if (current.ride.status == RideStatus.RideAccepted) "${current.ride.eta} min" else null,
                    stringResolver = strings,
                    driver = current.ride.driver!!,
                    onDriverClick = { viewModel.onDriverClick(current.ride) },
                    onCallClick = { viewModel.onCallClick(current.ride) },
                )
            }
        }
    }
}

/**
 * The idle sheet: the rounded field opens the where-to-go screen, and the text under it opens the
 * scheduled rides.
 */
@Composable
private fun WhereTo(strings: ZoneInfoStrings, onWhereToClick: () -> Unit, onScheduledClick: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        // The click modifier comes before the padding, so the whole rounded field, at least 48 dp
        // tall, takes the tap.
        Box(
            Modifier.fillMaxWidth().heightIn(min = 48.dp)
                .background(Palette.colorSwatch11, RoundedCornerShape(18.dp))
                .noRippleClickable(onWhereToClick)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            AppText(text = strings["taxi.choose.destination.destination"], color = Palette.colorSwatch9, fontSize = 15.sp)
        }
        // With no content, the minimum height alone makes a 16 dp gap.
        Spacer(Modifier.heightIn(min = 16.dp))
        // The 8 dp vertical padding comes after the click modifier, so it widens the tap area.
        AppText(
            text = strings["taxi.scheduled.rides.title"],
            modifier = Modifier.noRippleClickable(onScheduledClick).padding(vertical = 8.dp),
            color = LocalThemeColors.current.primary,
            fontSize = 15.sp,
        )
    }
}

/**
 * Holds no state of its own: the selection, the request flag and the schedule all come from the
 * flows TaxiHomeView collects.
 */
@Composable
private fun RoutePreview(
    strings: ZoneInfoStrings,
    state: TaxiHomeUiState.RoutePreview,
    selectedClass: Int?,
    requesting: Boolean,
    onClassSelected: (Int?) -> Unit,
    onRequestClick: () -> Unit,
    scheduledAt: VelsaVelResult?,
    onScheduleClick: () -> Unit,
) {
    Column(Modifier.padding(vertical = 16.dp)) {
        // Joins the point titles, so Home, Station and Airport become "Home → Station → Airport";
        // at most two lines show.
        AppText(
            text = state.waypoints.joinToString(" → ") { it.title },
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            color = Palette.colorSwatch7, fontSize = 13.sp, maxLines = 2,
        )
        // One row per class, shaded when its id equals selectedClass; a tap goes through
        // TaxiClassSelectAction with the callback and the class.
        state.classes.forEach { taxiClass ->
            Row(
                Modifier.fillMaxWidth()
                    .background(if (taxiClass.id == selectedClass) Palette.colorSwatch11 else Color.White)
                    .noRippleClickable(TaxiClassSelectAction(onClassSelected, taxiClass))
                    .padding(horizontal = 24.dp, vertical = 12.dp),
            ) {
                // Weight 1 lets the title take the free width, which pushes the price to the row's
                // end.
                AppText(text = taxiClass.title, modifier = Modifier.weight(1f), color = Palette.colorSwatch6, fontSize = 15.sp)
                Spacer(Modifier.width(8.dp))
                AppText(text = taxiClass.price, color = Palette.colorSwatch6, fontSize = 15.sp)
            }
        }
        // When: now, or the date and time from the wheel.
        AppText(
            text = scheduledAt?.let { "${it.date?.title}, ${it.time?.title}" } ?: strings["taxi.scheduled.ride.now"],
            modifier = Modifier.noRippleClickable(onScheduleClick).padding(horizontal = 24.dp, vertical = 8.dp),
            color = LocalThemeColors.current.primary,
            fontSize = 15.sp,
        )
        // Enabled only once a class is chosen. The label uses the scheduled-ride key when
        // scheduledAt is set and the request-now key otherwise.
        AppButton(
            onClick = onRequestClick,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
            enabled = selectedClass != null,
            loading = requesting,
            text = strings[if (scheduledAt != null) "taxi.scheduled.ride.request" else "taxi.request.ride.request"],
        )
    }
}
