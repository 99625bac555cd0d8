/*
 * Builds the sharing home screen in Compose from two overloads. The stateful `SharingHomeView`
 * collects flows from `SharingHomeViewModel`, owns the selected station and zone, and passes plain
 * values and callbacks to the stateless `SharingHomeView`. The stateless one lays out the top bar,
 * the scan and filter controls, the vehicle card with group-ride chips, and at most one of the
 * filter, station or zone sheets. Heights measured from the banner, top row, card and group-ride
 * bar are stored in local state, turned into map padding and pushed to the `GoogleMap` by an
 * effect. `BelmeTra` wraps the location prompt with a delayed slide-in for the location-disabled
 * case.
 */
package tormevan.app.ui.screens.home.sharing

import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ride.home.RideHeader as Banner
import app.ride.home.RideOperatingState as BannerState
import brand.LocalBrandColors
import buttons.LargeButton
import buttons.PillButton
import buttons.RoundIconButton
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import composeutils.NavigationBarColor
import composeutils.NavigationResultEffect
import composeutils.StatusBarColor
import composeutils.localizedString
import core.Dimens
import dialogs.AppDialog
import geometry.isInsidePolygon
import goon.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import palette.currentAppColors
import permissions.LocationPermissionState
import permissions.hasPermission
import tormevan.app.data.app.RiderSettings
import tormevan.app.data.map.Coordinates
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.HiddenVehicle
import tormevan.app.data.vehicle.Parking
import tormevan.app.data.vehicle.Station
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.zoneinfo.ZoneInfoArgs
import tormevan.core.data.DialogIcon
import tormevan.core.ui.screens.apierror.DialogArgs
import tormevan.core.ui.screens.belmetra.BelmeTraScreen
import sharingui.GroupRideEmptyCard
import sharingui.GroupRideVehicleChip
import app.ui.sharing.MapFilterSheet
import sharingui.SharingMapContent
import sharingui.StationSheet
import sharingui.VehicleCard
import theme.LocalAppColors
import translations.Translations
import utils.ShadowDrawer
import utils.appSettingsIntent
import utils.dpToPx
import utils.findActivity
import zoneinfo.ZoneInfoSheet

/**
 * Slides the `BelmeTraScreen` prompt up from the bottom. It appears when location permission is
 * missing, or when permission is granted but location is off and the first-composition delay has
 * passed. `bottomOffset` arrives in pixels and is converted to dp with the current density before
 * being handed to the screen.
 */
@Composable
fun BelmeTra(
    hasLocationPermission: Boolean,
    isLocationEnabled: Boolean,
    onAction: (Boolean) -> Unit,
    bottomOffset: Int
) {
    // Starts false on each entry into composition, so the location-disabled case is held back
    // until the effect below flips it.
    var delayPassed by remember { mutableStateOf(false) }
    // Kotlin parses this as `!hasLocationPermission || (!isLocationEnabled && delayPassed)`. A
    // missing permission shows the prompt at once, while a disabled location service shows it only
    // after `delayPassed` turns true. With permission granted and location on, it stays hidden.
    val visible = !hasLocationPermission || !isLocationEnabled && delayPassed
    // Both directions slide by the full content height over 300 ms, so the prompt enters from and
    // leaves past the bottom edge.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(tween(300)) { fullHeight -> fullHeight },
        exit = slideOutVertically(tween(300)) { fullHeight -> fullHeight }
    ) {
        BelmeTraScreen(
            hasLocationPermission,
            onAction,
            with(LocalDensity.current) { bottomOffset.toDp() }
        )
    }
    // Keyed on `Unit`, so it runs once per entry into composition. If `BelmeTra` leaves
    // composition before the delay ends, the coroutine is cancelled and `delayPassed` is not set.
    LaunchedEffect(Unit) {
        delay(999L)
        delayPassed = true
    }
}

/**
 * Stateless layout of the home screen: values come in as parameters and user actions leave through
 * callbacks, apart from `showFilterSheet`, which it owns. Heights measured with `onSizeChanged`
 * (banner, top row, vehicle card, group-ride bar) are kept in local state. They are reused to
 * compute map padding and to place the bottom controls. The modal sheets are chosen in a fixed
 * order: filter first, then station, then zone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SharingHomeView(
    translations: Translations,
    onMenuClick: () -> Unit,
    riderSettings: RiderSettings?,
    bottomOffset: Int,
    onTutorialClick: () -> Unit,
    onMyLocationClick: () -> Unit,
    map: GoogleMap?,
    banner: BannerState?,
    onBannerClick: (BannerState) -> Unit,
    onScanCodeClick: () -> Unit,
    vehicleTypes: List<String>,
    parkings: List<Parking>?,
    stations: List<Station>,
    showParkingPoints: Boolean,
    showStations: Boolean,
    ridingVehicleIds: List<Int>,
    maxGroupRideVehicles: Int,
    selectedVehicleTypes: List<String>,
    vehicles: List<Vehicle>?,
    hiddenVehicles: List<HiddenVehicle>,
    onVehicleTypeClick: (String, Boolean) -> Unit,
    onClearVehicleTypes: () -> Unit,
    onShowParkingPointsChange: (Boolean) -> Unit,
    onShowStationsChange: (Boolean) -> Unit,
    stationVehicles: List<Vehicle>?,
    onStationNavigateClick: (Coordinates) -> Unit,
    onStationVehicleClick: (Int) -> Unit,
    hasLocationPermission: Boolean,
    isLocationEnabled: Boolean,
    onLocationAction: (Boolean) -> Unit,
    selectedVehicle: Vehicle?,
    selectedStationId: Int?,
    onStationDismiss: () -> Unit,
    selectedZone: Pair<ZoneEntity, Polygon>?,
    onZoneDismiss: () -> Unit,
    addons: List<Addon>,
    selectedAddons: Set<Pair<Int, Int>>,
    isScanLoading: Boolean,
    isAddingRide: Boolean,
    onGroupRideVehicleClick: (Int) -> Unit,
    onAddRideClick: () -> Unit,
    vehicleCardViewModel: VehicleCardViewModel,
    paymentMethodTitle: String,
    onPaymentMethodClick: () -> Unit,
    paymentMethodDetails: String?,
    paymentMethodLogo: String?,
    paymentMethodBalance: String?
) {
    // `rememberSaveable` keeps the filter sheet open across configuration changes; only the
    // sheet's dismiss callback sets it back to false.
    var showFilterSheet by rememberSaveable { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        // Pixel heights reported by the banner callback and by the top row; their sum becomes the
        // map's top padding in the effect near the end of this function.
        var bannerHeight by remember { mutableIntStateOf(0) }
        var topBarHeight by remember { mutableIntStateOf(0) }
        if (banner != null) {
            Banner(translations, banner, { onBannerClick(banner) }, { height -> bannerHeight = height })
        }
        // Status bar padding is added only when there is no banner, because the banner then
        // occupies the top. The measured `topBarHeight` includes that padding and the 16 dp top
        // padding.
        Row(
            Modifier
                .onSizeChanged { size -> topBarHeight = size.height }
                .then(if (banner == null) Modifier.statusBarsPadding() else Modifier)
                .padding(start = 20.dp, top = 16.dp, end = 20.dp)
        ) {
            // Until rider settings load, the row has no children, so its measured height is only
            // its padding.
            if (riderSettings != null) {
                // With `controlsAtBottom` the menu button moves to the bottom panel, and a 44 dp
                // spacer keeps the pill button in the same horizontal place.
                if (riderSettings.controlsAtBottom) {
                    Spacer(Modifier.size(44.dp))
                } else {
                    RoundIconButton(
                        onClick = onMenuClick,
                        iconRes = R.drawable.ic_burger,
                        backgroundColor = LocalAppColors.current.buttonBackground,
                        iconColor = LocalAppColors.current.buttonContent
                    )
                }
                val contentColor = currentAppColors().buttonContent
                val backgroundColor = currentAppColors().buttonBackground
                // `weight(1f)` makes the pill take all width left between the left and right items
                // of the row.
                PillButton(
                    Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .weight(1f),
                    onTutorialClick,
                    backgroundColor,
                    contentColor
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_help),
                        contentDescription = null,
                        modifier = Modifier
                            .size(13.dp)
                            .background(backgroundColor, CircleShape),
                        colorFilter = ColorFilter.tint(contentColor)
                    )
                    Text(
                        text = localizedString(translations, "how.to.ride"),
                        modifier = Modifier.padding(start = 5.dp),
                        color = backgroundColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 26.sp,
                        maxLines = 1,
                        style = MaterialTheme.typography.subtitle1
                    )
                }
                Column {
                    if (!riderSettings.controlsAtBottom) {
                        RoundIconButton(
                            onClick = onMyLocationClick,
                            iconRes = R.drawable.ic_location_arrow,
                            backgroundColor = currentAppColors().buttonBackground,
                            iconColor = currentAppColors().buttonContent
                        )
                    }
                    // The small scan button needs `largeScanButton` to be exactly false (null does
                    // not count) and room for another group-ride vehicle. Example: with
                    // `maxGroupRideVehicles` 2 and one riding vehicle, 1 < 2 shows it; with two
                    // riding vehicles it is hidden.
                    val showTopScanButton = remember(riderSettings, ridingVehicleIds.size, maxGroupRideVehicles) {
                        riderSettings.largeScanButton == false && ridingVehicleIds.size < maxGroupRideVehicles
                    }
                    if (showTopScanButton) {
                        // The gap separates the scan button from the location button above, which
                        // exists only when controls are at the top.
                        if (!riderSettings.controlsAtBottom) {
                            Spacer(Modifier.height(16.dp))
                        }
                        RoundIconButton(
                            onClick = onScanCodeClick,
                            iconRes = R.drawable.ic_qr_code_icon,
                            backgroundColor = currentAppColors().buttonBackground,
                            iconColor = currentAppColors().buttonContent,
                            isLoading = isScanLoading
                        )
                    }
                    // When controls are at the bottom and `largeScanButton` is not false, the
                    // right column would be empty. The 44 dp spacer then matches the left spacer,
                    // so the pill keeps equal margins.
                    if (riderSettings.controlsAtBottom && riderSettings.largeScanButton != false) {
                        Spacer(Modifier.size(44.dp))
                    }
                }
            }
        }
        val context = LocalContext.current
        // Bottom inset of the navigation bar in pixels, used as map padding when nothing else
        // covers the bottom.
        val navigationBarHeight = WindowInsets.navigationBars.getBottom(LocalDensity.current)
        // Both are written by `onSizeChanged` callbacks on the vehicle card and on the group-ride
        // column further down.
        var vehicleCardHeight by remember { mutableIntStateOf(0) }
        var groupRideBarHeight by remember { mutableIntStateOf(0) }
        // Keyed on `selectedVehicle == null` rather than on the vehicle itself, so switching from
        // one selected vehicle to another does not recompute unless the measured heights change.
        val mapBottomPadding = remember(
            selectedVehicle == null,
            isAddingRide,
            vehicleCardHeight,
            groupRideBarHeight,
            bottomOffset,
            navigationBarHeight
        ) {
            // Priority order: a positive `bottomOffset` wins outright, then card plus group bar,
            // then the group bar alone while adding a ride, then the navigation inset. Example:
            // `bottomOffset` 0 and a selected vehicle with card 600 px and bar 120 px give 720 px.
            if (bottomOffset > 0) {
                bottomOffset
            } else if (selectedVehicle != null) {
                vehicleCardHeight + groupRideBarHeight
            } else if (isAddingRide) {
                groupRideBarHeight
            } else {
                navigationBarHeight
            }
        }
        Box(Modifier.fillMaxSize()) {
            // The filter entry is shown only when there is something to filter: more than one
            // vehicle type, any parking, or any station.
            val showFilterButton = remember(vehicleTypes.size, parkings?.size, stations.size) {
                vehicleTypes.size > 1 || !parkings.isNullOrEmpty() || stations.isNotEmpty()
            }
            // True when parking points or stations are both switched on and present. Otherwise,
            // with at least two vehicle types, it is true while a group ride is active or while
            // any selected type is one of the known types.
            val filtersActive = remember(
                showParkingPoints,
                parkings?.size,
                showStations,
                stations.size,
                vehicleTypes.size,
                ridingVehicleIds.size,
                maxGroupRideVehicles,
                selectedVehicleTypes
            ) {
                // Example: `showParkingPoints` true with three parkings skips the inner test and
                // gives true. With both overlays off or empty, types [a, b] and selection [b] give
                // true. Selection [c] gives false unless a group ride is active.
                if ((!showParkingPoints || parkings.isNullOrEmpty()) && (!showStations || stations.isEmpty())) {
                    vehicleTypes.size >= 2 && (ridingVehicleIds.isNotEmpty() && maxGroupRideVehicles > 1 ||
                        selectedVehicleTypes.firstOrNull { type -> vehicleTypes.contains(type) } != null)
                } else {
                    true
                }
            }
            // Requires `largeScanButton` to be true, not merely non-false. The button is hidden
            // while a vehicle is selected or a ride is being added, because the card area takes
            // the bottom edge.
            val showLargeScanButton = remember(riderSettings, selectedVehicle, isAddingRide) {
                riderSettings != null && riderSettings.largeScanButton == true && selectedVehicle == null && !isAddingRide
            }
            if (showLargeScanButton) {
                val text = localizedString(translations, "qr.scan.text")
                // Above a sheet, the button sits `SheetSpacing` over `bottomOffset`. Otherwise it
                // uses `BottomButtonPadding`, and the navigation bar inset is added by the
                // modifier chain below.
                val bottomPadding = if (bottomOffset > 0) {
                    with(LocalDensity.current) { bottomOffset.toDp() } + Dimens.SheetSpacing
                } else {
                    Dimens.BottomButtonPadding
                }
                val buttonModifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(start = 80.dp, end = 80.dp, bottom = bottomPadding)
                    .then(if (bottomOffset > 0) Modifier else Modifier.navigationBarsPadding())
                    .then(
                        if (Build.VERSION.SDK_INT >= 28) {
                            Modifier.drawBehind(ShadowDrawer(22, 0, 4, 0.1f, Color.Black))
                        } else {
                            Modifier
                        }
                    )
                val icon = painterResource(R.drawable.bottom_button_qr_code)
                LargeButton(
                    onClick = onScanCodeClick,
                    modifier = buttonModifier,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalBrandColors.current.qrButtonBackground
                    ),
                    text = text,
                    cornerRadiusPercent = 50,
                    isLoading = isScanLoading,
                    iconTint = LocalBrandColors.current.qrButtonContent,
                    icon = icon
                )
            }
            // The floating filter button is used only when controls are at the top; with
            // `controlsAtBottom` the filter entry lives in the bottom panel instead.
            if (showFilterButton && riderSettings != null && !riderSettings.controlsAtBottom) {
                // For the first 10 ms after entering composition, the button is drawn at alpha 0
                // without size animation. Afterwards it is visible and animates size changes over
                // 150 ms.
                var filterButtonReady by remember { mutableStateOf(false) }
                LaunchedEffect(Unit) {
                    delay(10L)
                    filterButtonReady = true
                }
                val spacing = if (bottomOffset > 0) Dimens.SheetSpacing else 12.dp
                // The bottom padding is `mapBottomPadding` converted to dp, plus a spacing, plus 3
                // dp more when the large scan button shows. Example: with no selection and
                // `bottomOffset` 0, the button sits 12 dp above the navigation bar.
                RoundIconButton(
                    modifier = (if (filterButtonReady) Modifier.animateContentSize(tween(150)) else Modifier.alpha(0f))
                        .align(Alignment.BottomEnd)
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = with(LocalDensity.current) { mapBottomPadding.toDp() }
                        )
                        .padding(bottom = spacing + if (showLargeScanButton) 3.dp else 0.dp),
                    onClick = { showFilterSheet = true },
                    iconRes = R.drawable.ic_filter,
                    backgroundColor = if (filtersActive) {
                        LocalBrandColors.current.activeFilterBackground
                    } else {
                        LocalAppColors.current.buttonBackground
                    },
                    iconColor = LocalAppColors.current.buttonContent
                )
            }
            // The location prompt is offered only while the rider has no riding vehicle and no
            // vehicle is selected.
            if (ridingVehicleIds.isEmpty() && selectedVehicle == null) {
                BelmeTra(hasLocationPermission, isLocationEnabled, onLocationAction, bottomOffset)
            }
            if (riderSettings != null && riderSettings.controlsAtBottom) {
                // Pixel gap under the bottom panel when no vehicle is selected. It is reset from
                // `bottomOffset`, or from the navigation inset when `bottomOffset` is 0, each time
                // `bottomOffset` changes.
                var panelBottomPadding by rememberSaveable { mutableIntStateOf(0) }
                LaunchedEffect(bottomOffset) {
                    panelBottomPadding = if (bottomOffset > 0) bottomOffset else navigationBarHeight
                }
                BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
                    // Height of this full-size box in pixels, used below to cap the panel offset
                    // so that offset plus panel height stays within the box.
                    val maxHeightPx = with(LocalDensity.current) { maxHeight.roundToPx() }
                    var panelHeight by remember { mutableIntStateOf(0) }
                    var panelOffset by remember { mutableIntStateOf(0) }
                    val spacing = with(LocalDensity.current) { 8.dp.roundToPx() }
                    // With a vehicle selected, the panel sits `spacing` above card plus bar,
                    // capped at `maxHeightPx - panelHeight`. Example: box 2000 px, panel 400 px,
                    // card 1500, bar 200 and spacing 20 give 1720, which is capped to 1600.
                    // Without a vehicle it sits `spacing` above `panelBottomPadding`.
                    LaunchedEffect(panelHeight, maxHeightPx, vehicleCardHeight, groupRideBarHeight, selectedVehicle == null) {
                        panelOffset = if (selectedVehicle != null) {
                            minOf(vehicleCardHeight + groupRideBarHeight + spacing, maxHeightPx - panelHeight)
                        } else {
                            panelBottomPadding + spacing
                        }
                    }
                    // Like the floating filter button, the panel is drawn at alpha 0 until the
                    // first effect run, then animates its size and offset changes.
                    var panelVisible by remember { mutableStateOf(false) }
                    LaunchedEffect(Unit) {
                        panelVisible = true
                    }
                    // The offset padding comes before `clip` and `background`, so it stays empty
                    // space below the pill. `onSizeChanged` comes last, so `panelHeight` measures
                    // only the clipped pill, not the offset.
                    Column(
                        Modifier
                            .padding(end = 12.dp)
                            .then(if (panelVisible) Modifier.animateContentSize(tween()) else Modifier.alpha(0f))
                            .padding(bottom = with(LocalDensity.current) { panelOffset.toDp() })
                            .clip(CircleShape)
                            .background(LocalBrandColors.current.controlPanelBackground)
                            .onSizeChanged { size -> panelHeight = size.height }
                    ) {
                        IconButton(onMenuClick, Modifier.size(44.dp)) {
                            Icon(painterResource(R.drawable.ic_burger), contentDescription = null)
                        }
                        Divider(
                            Modifier.width(44.dp),
                            color = LocalBrandColors.current.dividerColor.copy(alpha = 0.2f)
                        )
                        IconButton(onMyLocationClick, Modifier.size(44.dp)) {
                            Icon(painterResource(R.drawable.ic_location_arrow), contentDescription = null)
                        }
                        // Same visibility rule as the floating filter button; active filters are
                        // shown through the icon tint rather than a background color.
                        if (showFilterButton) {
                            Divider(
                                Modifier.width(44.dp),
                                color = LocalBrandColors.current.dividerColor.copy(alpha = 0.2f)
                            )
                            IconButton({ showFilterSheet = true }, Modifier.size(44.dp)) {
                                Icon(
                                    painterResource(R.drawable.ic_filter),
                                    contentDescription = null,
                                    tint = if (filtersActive) {
                                        LocalBrandColors.current.activeFilterBackground
                                    } else {
                                        LocalContentColor.current
                                    }
                                )
                            }
                        }
                    }
                }
            }
            // `cardReady` turns true 100 ms after entering composition; until then, an empty
            // selection keeps no remembered vehicle.
            var cardReady by remember { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                delay(100L)
                cardReady = true
            }
            // Holds the vehicle shown on the card so it stays visible while the card animates out
            val lastVehicle = remember { Ref<Vehicle>() }
            // With the selection cleared and no ride being added, the previous vehicle is kept
            // once `cardReady` is true, so the exit slide still has content to draw. While adding
            // a ride it is dropped immediately. Before `cardReady`, nothing is kept and
            // `vehicleCardHeight` is set to 0 during composition.
            lastVehicle.value = if (selectedVehicle == null) {
                if (!isAddingRide) {
                    if (cardReady) {
                        lastVehicle.value
                    } else {
                        vehicleCardHeight = 0
                        null
                    }
                } else {
                    null
                }
            } else {
                selectedVehicle
            }
            // The fully qualified call selects the top-level `AnimatedVisibility` rather than the
            // `ColumnScope` extension reachable through the enclosing Column's receiver.
            androidx.compose.animation.AnimatedVisibility(
                visible = selectedVehicle != null || isAddingRide,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically(tween(200)) { fullHeight -> fullHeight },
                exit = if (lastVehicle.value != null) {
                    slideOutVertically(tween(200)) { fullHeight -> fullHeight }
                } else {
                    ExitTransition.None
                }
            ) {
                Column {
                    val vehicle = lastVehicle.value
                    if (vehicle != null) {
                        // The card is marked reserved only when the banner is a reservation whose
                        // `vehicleId` equals this vehicle's id.
                        val isReserved = remember(vehicle.id, banner) {
                            banner is BannerState.Reservation && banner.vehicleId == vehicle.id
                        }
                        // Keeps the addons whose id appears in the vehicle's `addonIds`, in the
                        // order of the `addons` list.
                        val vehicleAddons = remember(vehicle, addons) {
                            addons.filter { addon -> vehicle.addonIds.contains(addon.id) }
                        }
                        VehicleCard(
                            translations,
                            vehicle,
                            isReserved,
                            { height -> vehicleCardHeight = height },
                            vehicleCardViewModel,
                            vehicleAddons,
                            selectedAddons,
                            vehicle.featureIds,
                            ridingVehicleIds,
                            isAddingRide,
                            paymentMethodTitle,
                            onPaymentMethodClick,
                            paymentMethodDetails,
                            paymentMethodLogo,
                            paymentMethodBalance
                        )
                    }
                    // Everything in this column, including the navigation-bar spacer at its end,
                    // is counted in `groupRideBarHeight`.
                    Column(Modifier.onSizeChanged { size -> groupRideBarHeight = size.height }) {
                        // The empty card stands in for the vehicle card while adding a ride. Its
                        // scan action is passed only when `largeScanButton` is true, and null
                        // otherwise.
                        if (vehicle == null && isAddingRide) {
                            GroupRideEmptyCard(
                                translations,
                                isScanLoading,
                                if (riderSettings != null && riderSettings.largeScanButton == true) onScanCodeClick else null
                            )
                        }
                        // Chips appear only when group rides allow more than one vehicle.
                        if (maxGroupRideVehicles > 1) {
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .horizontalScroll(rememberScrollState())
                            ) {
                                Spacer(Modifier.width(2.dp))
                                // Until the flow emits, switching counts as allowed; while it is
                                // false, taps on any chip are ignored.
                                val canSwitchVehicle by vehicleCardViewModel.canSwitchVehicle
                                    .collectAsStateWithLifecycle(initialValue = true)
                                // Builds id and code pairs for ridden vehicles in the order of
                                // `vehicles`. Ridden ids absent from `vehicles` are dropped, and a
                                // null `vehicles` gives an empty list.
                                val groupVehicles = remember(ridingVehicleIds, vehicles) {
                                    vehicles
                                        ?.filter { ridingVehicle -> ridingVehicleIds.contains(ridingVehicle.id) }
                                        ?.map { ridingVehicle -> ridingVehicle.id to ridingVehicle.code }
                                        ?: emptyList()
                                }
                                // A single ridden vehicle gets no chip of its own unless a new
                                // ride is being added.
                                val showVehicleChips = remember(groupVehicles, isAddingRide) {
                                    groupVehicles.size > 1 || isAddingRide
                                }
                                if (showVehicleChips) {
                                    for ((vehicleId, code) in groupVehicles) {
                                        // The chip label is the last four characters of the code,
                                        // or four spaces for a null code. Example: a
                                        // seven-character code loses its first three characters.
                                        // The final chip argument is true only for codes longer
                                        // than four characters.
                                        val label = remember(code) { code?.takeLast(4) ?: "    " }
                                        // No vehicle chip is highlighted while adding a ride;
                                        // otherwise only the chip whose id matches the selected
                                        // vehicle is.
                                        val selected = remember(vehicleId, selectedVehicle?.id, isAddingRide) {
                                            !isAddingRide && selectedVehicle != null && vehicleId == selectedVehicle.id
                                        }
                                        GroupRideVehicleChip(
                                            label,
                                            { if (canSwitchVehicle) onGroupRideVehicleClick(vehicleId) },
                                            selected,
                                            code != null && code.length > 4
                                        )
                                    }
                                }
                                // The start-new chip is shown while ridden vehicles are below the
                                // limit and is highlighted while adding a ride. Example: a limit
                                // of 3 with two ridden vehicles shows it.
                                if (groupVehicles.size < maxGroupRideVehicles) {
                                    val label = remember(translations) {
                                        translations.get("group.ride.start.new.button")
                                    }
                                    GroupRideVehicleChip(
                                        label,
                                        { if (canSwitchVehicle) onAddRideClick() },
                                        isAddingRide
                                    )
                                }
                                Spacer(Modifier.width(10.dp))
                            }
                        }
                        // This 1 dp spacer, padded by the navigation bar inset, keeps the chips
                        // above the system bar and adds that inset to the measured bar height.
                        Spacer(
                            Modifier
                                .navigationBarsPadding()
                                .size(1.dp)
                        )
                    }
                }
            }
        }
        // Reapplies map padding whenever the map instance, the bottom padding or either top height
        // changes. A new key cancels a pending delay from the previous run.
        LaunchedEffect(map, mapBottomPadding, topBarHeight, bannerHeight) {
            if (map == null) return@LaunchedEffect
            // Top padding is the combined pixel height of banner and top row; each side gets 8 dp
            // converted to pixels.
            val topPadding = topBarHeight + bannerHeight
            val sidePadding = dpToPx(8f, context).toInt()
            map.setPadding(sidePadding, topPadding, sidePadding, mapBottomPadding)
            // After 200 ms, a camera zoom exactly equal to `14.999987f` triggers the same action
            // as the location button.
            delay(200L)
            if (map.cameraPosition.zoom == 14.999987f) {
                onMyLocationClick()
            }
        }
        // At most one sheet is composed: the filter sheet wins, then the station sheet, then the
        // zone sheet. The filter and zone sheets also need `vehicles` to be loaded.
        if (showFilterSheet && vehicles != null) {
            // A group ride counts as active once the rider has a vehicle and the limit allows more
            // than one.
            val groupRideActive = remember(ridingVehicleIds, maxGroupRideVehicles) {
                ridingVehicleIds.isNotEmpty() && maxGroupRideVehicles > 1
            }
            // During a group ride, the sheet shows only the type of the first ridden vehicle found
            // in `vehicles`, or nothing if none is found. Otherwise it shows the rider's selected
            // types.
            val filterVehicleTypes = remember(selectedVehicleTypes, ridingVehicleIds, vehicles) {
                if (ridingVehicleIds.isNotEmpty() && maxGroupRideVehicles > 1) {
                    vehicles.firstOrNull { ridingVehicle -> ridingVehicleIds.contains(ridingVehicle.id) }
                        ?.type
                        ?.let { type -> listOf(type) }
                        ?: emptyList()
                } else {
                    selectedVehicleTypes
                }
            }
            // A null value lets the sheet leave out the parking toggle when there are no parkings;
            // otherwise it carries the current switch state. The stations value below follows the
            // same pattern.
            val parkingFilter = remember(showParkingPoints, parkings?.isEmpty()) {
                if (!parkings.isNullOrEmpty()) showParkingPoints else null
            }
            val stationsFilter = remember(showStations, stations.isEmpty()) {
                if (stations.isNotEmpty()) showStations else null
            }
            // `skipPartiallyExpanded` opens the sheet straight to full height, and the effect
            // below calls `show()` once per sheet state instance.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            MapFilterSheet(
                { showFilterSheet = false },
                sheetState,
                translations,
                vehicleTypes,
                groupRideActive,
                filterVehicleTypes,
                onVehicleTypeClick,
                onClearVehicleTypes,
                parkingFilter,
                onShowParkingPointsChange,
                stationsFilter,
                onShowStationsChange
            )
            LaunchedEffect(sheetState) {
                sheetState.show()
            }
        } else if (selectedStationId != null) {
            // Looks up the selected id in the current station list. If it is not found, no sheet
            // is composed and `selectedStationId` keeps its value.
            val station = remember(stations) {
                stations.firstOrNull { candidate -> candidate.id == selectedStationId }
            }
            if (station != null) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                // Vehicles whose `stationId` is this station, sorted with the highest battery
                // level first; a null `stationVehicles` gives an empty list.
                val vehiclesAtStation = remember(stationVehicles) {
                    stationVehicles
                        ?.filter { stationVehicle -> stationVehicle.stationId == station.id }
                        ?.sortedByDescending { stationVehicle -> stationVehicle.batteryLevel }
                        ?: emptyList()
                }
                StationSheet(
                    onStationDismiss,
                    sheetState,
                    translations,
                    station,
                    { onStationNavigateClick(station.location) },
                    vehiclesAtStation,
                    { vehicleId -> onStationVehicleClick(vehicleId) }
                )
                LaunchedEffect(sheetState) {
                    sheetState.show()
                }
            }
        } else if (selectedZone != null && vehicles != null) {
            // A zone whose `parkingLimits` is null gives an empty list, and `limitsLeft` then
            // stays empty.
            val parkingLimits = remember(selectedZone) {
                selectedZone.first.parkingLimits ?: emptyList()
            }
            var limitsLeft: List<Pair<String, Int?>> = emptyList()
            if (parkingLimits.isNotEmpty()) {
                // Counts the free places per vehicle type that vehicles inside the zone leave
                limitsLeft = remember(vehicles, ridingVehicleIds, hiddenVehicles) {
                    val polygon = selectedZone.second
                    // Each vehicle type starts at its limit. A later limit for the same type
                    // overwrites an earlier one, and `LinkedHashMap` keeps the insertion order.
                    val remaining = LinkedHashMap<String?, Int>()
                    for (limit in parkingLimits) {
                        remaining[limit.vehicleType] = limit.limit
                    }
                    // Ridden vehicles are skipped. Each other vehicle inside the polygon, whose
                    // type still has places left, lowers that type's count by one, never below
                    // zero. Example: a limit of 2 with three parked vehicles of that type inside
                    // goes 2, 1, 0, and the third leaves it at 0.
                    for (vehicle in vehicles) {
                        if (!ridingVehicleIds.contains(vehicle.id)) {
                            // A type with no limit reads 0, so vehicles of that type are never
                            // counted.
                            var left = remaining[vehicle.type] ?: 0
                            if (left > 0) {
                                val position = vehicle.location.toLatLng()
                                val points = polygon.points
                                // Drops the closing point of the ring
                                points.removeAt(points.size - 1)
                                if (isInsidePolygon(points, position)) {
                                    left--
                                    remaining[vehicle.type] = left
                                }
                            }
                        }
                    }
                    // Hidden vehicles are counted the same way, but without the riding check.
                    for (hiddenVehicle in hiddenVehicles) {
                        var left = remaining[hiddenVehicle.type] ?: 0
                        if (left > 0) {
                            val position = hiddenVehicle.location.toLatLng()
                            val points = polygon.points
                            points.removeAt(points.size - 1)
                            if (isInsidePolygon(points, position)) {
                                left--
                                remaining[hiddenVehicle.type] = left
                            }
                        }
                    }
                    // The result follows the order of `parkingLimits`, pairing each limit's
                    // vehicle type with its remaining count from the map.
                    parkingLimits.map { limit -> limit.vehicleType to remaining[limit.vehicleType] }
                }
            }
            // Copies the zone fields the info sheet needs; this is rebuilt only when another zone
            // pair is selected.
            val zoneArgs = remember(selectedZone) {
                val zone = selectedZone.first
                ZoneInfoArgs(zone.workHours, zone.primaryKey, zone.type, zone.timezone, zone.data)
            }
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ZoneInfoSheet(zoneArgs, onZoneDismiss, sheetState, limitsLeft)
            LaunchedEffect(sheetState) {
                sheetState.show()
            }
        }
    }
    // A non-null warning from the card view model opens the dialog, and the dialog result is
    // passed to `onPaidParkingWarningResult`.
    val paidParkingWarning by vehicleCardViewModel.paidParkingWarning.collectAsStateWithLifecycle()
    if (paidParkingWarning != null) {
        // The strings are translation keys that `AppDialog` resolves with `translations`; the
        // arguments never change, so `remember` has no keys.
        val dialogArgs = remember {
            DialogArgs(
                message = "paid.parking.warning.message",
                icon = DialogIcon.EmojiDialogIcon(emoji = "\u26a0\ufe0f"),
                title = "paid.parking.warning.title",
                primaryButton = "confirmation.button",
                secondaryButton = "close.button"
            )
        }
        AppDialog(
            dialogArgs,
            translations,
            { result -> vehicleCardViewModel.onPaidParkingWarningResult(result) }
        )
    }
    // The navigation bar is transparent over the map and white whenever the filter flag, a station
    // id or a zone is set.
    val navigationBarColor = if (!showFilterSheet && selectedStationId == null && selectedZone == null) {
        Color.Transparent
    } else {
        Color.White
    }
    NavigationBarColor(navigationBarColor, true)
}

/**
 * Stateful entry point. It collects the `SharingHomeViewModel` flows with lifecycle awareness,
 * owns the selected station and zone, and creates launchers for app settings and location
 * settings. All of this is fed into the stateless overload. It also routes one-off events to
 * `handleSharingHomeEvent` and runs `viewModel.observeWhileStarted` while the lifecycle is at
 * least `STARTED`.
 */
@Composable
fun SharingHomeView(
    onMenuClick: () -> Unit,
    bottomOffset: Int,
    map: GoogleMap?,
    onVehicleCardVisibilityChange: (Boolean) -> Unit,
    locationPermission: LocationPermissionState,
    registerVisibilityListener: ((Boolean) -> Unit) -> Unit,
    viewModel: SharingHomeViewModel = hiltViewModel()
) {
    // Results posted for `homeRoute` are delivered to `checkNavigationResults` on the view model.
    NavigationResultEffect("homeRoute", viewModel.navigationResults, viewModel::checkNavigationResults)
    // Registers the visibility callback once per entry into composition, forwarding each change to
    // `onVisibilityChanged`.
    LaunchedEffect(Unit) {
        registerVisibilityListener { visible -> viewModel.onVisibilityChanged(visible) }
    }
    // Resolved with `hiltViewModel`, then shared by the stateless view, the map content and the
    // paid-parking dialog.
    val vehicleCardViewModel: VehicleCardViewModel = hiltViewModel()
    val translations by viewModel.translationsProvider.translations.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val riderSettings by viewModel.settingsRepository.riderSettings.collectAsStateWithLifecycle()
    val banner by viewModel.banner.collectAsStateWithLifecycle()
    val vehicleTypes by viewModel.vehicleTypes.collectAsStateWithLifecycle()
    val parkings by viewModel.parkings.collectAsStateWithLifecycle()
    val stations by viewModel.stations.collectAsStateWithLifecycle()
    val zones by viewModel.zones.collectAsStateWithLifecycle()
    val showParkingPoints by viewModel.showParkingPoints.collectAsStateWithLifecycle()
    val showStations by viewModel.showStations.collectAsStateWithLifecycle()
    val ridingVehicleIds by viewModel.ridingVehicleIds.collectAsStateWithLifecycle()
    val maxGroupRideVehicles by viewModel.maxGroupRideVehicles.collectAsStateWithLifecycle()
    val selectedVehicleTypes by viewModel.selectedVehicleTypes.collectAsStateWithLifecycle()
    // Kept as `State` objects rather than delegated values, so the event handler can read the
    // current value when an event arrives rather than a value captured when collection started.
    val vehiclesState = viewModel.vehicles.collectAsStateWithLifecycle()
    val hiddenVehicles by viewModel.hiddenVehicles.collectAsStateWithLifecycle()
    val stationVehicles by viewModel.stationVehicles.collectAsStateWithLifecycle()
    val selectedVehicleState = viewModel.selectedVehicle.collectAsStateWithLifecycle()
    val isAddingRide by viewModel.isAddingRide.collectAsStateWithLifecycle()
    val isLocationEnabled by viewModel.locationProvider.isLocationEnabled.collectAsStateWithLifecycle()
    val mapItems by viewModel.mapItems.collectAsStateWithLifecycle()
    val addons by viewModel.addons.collectAsStateWithLifecycle()
    val selectedAddons by viewModel.selectedAddons.collectAsStateWithLifecycle()
    val isScanLoading by viewModel.isScanLoading.collectAsStateWithLifecycle()
    val paymentMethod by viewModel.paymentMethod.collectAsStateWithLifecycle()
    // The station selection survives configuration changes, while the zone pair is held with plain
    // `remember` and is lost when the activity is recreated.
    var selectedStationId by rememberSaveable { mutableStateOf<Int?>(null) }
    var selectedZone by remember { mutableStateOf<Pair<ZoneEntity, Polygon>?>(null) }
    // On return from app settings, the fine location permission is checked again and reported to
    // the view model; the activity result itself is not read.
    val appSettingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.onLocationPermissionChecked(hasPermission(context, "android.permission.ACCESS_FINE_LOCATION"))
    }
    val locationSettingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        viewModel.onLocationSettingsResult(result)
    }
    SharingHomeView(
        translations,
        onMenuClick,
        riderSettings,
        bottomOffset,
        viewModel::onTutorialClick,
        {
            // The location button moves the camera only with permission; otherwise the view model
            // is told that permission is missing.
            if (locationPermission.hasPermission()) {
                scope.launch { viewModel.moveCameraToUser() }
            } else {
                viewModel.onLocationPermissionMissing()
            }
        },
        map,
        banner,
        { clickedBanner -> viewModel.onBannerClick(clickedBanner, scope, findActivity(context)) },
        viewModel::onScanCodeButtonClick,
        vehicleTypes,
        parkings,
        stations,
        showParkingPoints,
        showStations,
        ridingVehicleIds,
        maxGroupRideVehicles,
        selectedVehicleTypes,
        vehiclesState.value,
        hiddenVehicles,
        viewModel::onVehicleItemClickInFilter,
        viewModel::onClearAllSelectedVehicleTypes,
        viewModel::onShowParkingPointsChange,
        viewModel::onShowStationsChange,
        stationVehicles,
        viewModel::onNavigateButtonClickInStation,
        viewModel::onVehicleClickInStation,
        locationPermission.hasPermission(),
        isLocationEnabled,
        { openSettings ->
            if (openSettings) {
                // When `openSettings` is true, the rider is sent to app settings and the return is
                // handled by `appSettingsLauncher`. When false, the permission state requests the
                // permission.
                appSettingsLauncher.launch(appSettingsIntent(context))
            } else {
                locationPermission.request()
            }
        },
        selectedVehicleState.value,
        selectedStationId,
        { selectedStationId = null },
        selectedZone,
        { selectedZone = null },
        addons,
        selectedAddons,
        isScanLoading,
        isAddingRide,
        viewModel::onGroupRideVehicleClick,
        viewModel::onAddRideClick,
        vehicleCardViewModel,
        paymentMethod?.title ?: "",
        viewModel::onPaymentMethodClick,
        paymentMethod?.details,
        paymentMethod?.logoUrl,
        paymentMethod?.balance
    )
    // Tells the host whether the bottom card area is showing, each time the selection or the
    // adding-ride flag changes.
    LaunchedEffect(selectedVehicleState.value, isAddingRide) {
        onVehicleCardVisibilityChange(selectedVehicleState.value != null || isAddingRide)
    }
    // `rememberUpdatedState` lets the long-lived collector below read the latest map on each event
    // without restarting collection.
    val currentMap by rememberUpdatedState(map)
    // Keyed on the lifecycle, so this collector starts once per lifecycle. Collection pauses below
    // `STARTED` and resumes when the lifecycle returns to it.
    LaunchedEffect(lifecycle) {
        viewModel.events
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collect { event ->
                handleSharingHomeEvent(
                    event,
                    locationSettingsLauncher,
                    currentMap,
                    locationPermission,
                    viewModel,
                    context,
                    selectedVehicleState,
                    vehiclesState
                )
            }
    }
    LaunchedEffect(lifecycle) {
        // `observeWhileStarted` is started each time the lifecycle reaches `STARTED` and is
        // cancelled when it drops below.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.observeWhileStarted()
        }
    }
    // Map markers and overlays are composed only once the `GoogleMap` exists. Taps on a station or
    // zone set the local selections that open the matching sheet.
    if (map != null) {
        SharingMapContent(
            map,
            viewModel,
            mapItems,
            parkings,
            showParkingPoints,
            zones,
            showStations,
            stationVehicles,
            riderSettings,
            selectedVehicleState.value,
            ridingVehicleIds,
            vehicleCardViewModel,
            { stationId -> selectedStationId = stationId },
            { zone -> selectedZone = zone },
            banner
        )
        // Runs once each time the map content enters composition, after the map has become
        // non-null.
        LaunchedEffect(Unit) {
            viewModel.onMapAvailable()
        }
    }
    // Keyed on the boolean, so the view model hears the initial reservation state and then only
    // transitions into or out of a reservation.
    LaunchedEffect(banner is BannerState.Reservation) {
        viewModel.onReservationStateChanged(banner is BannerState.Reservation)
    }
    StatusBarColor(Color.Transparent, banner == null)
}
