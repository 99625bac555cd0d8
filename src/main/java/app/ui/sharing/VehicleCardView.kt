/*
 * Shows the card for the vehicle the user has reserved or is riding, and wires its buttons to a
 * Hilt-provided view model. VehicleCardView uses the submitted quantities and the reservation flag
 * to choose between a ride card and a reservation card. Both cards share a vehicle details block,
 * an info button, a pricing-and-addons list and a price badge. While the screen is at least
 * STARTED, it also listens for navigation results on the home route and passes them to the view
 * model. VehicleDetails draws the title and battery row, and InfoButton draws the round help
 * button.
 */
package app.ui.sharing

import android.os.SystemClock
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import cancelreservation.cancelReservationDestination
import cardparts.AddonRow
import app.ui.checkout.PricingInfo
import components.AppButton
import components.AppText
import goon.app.R
import java.util.Locale
import localization.Translations
import navigation.NavigationResultKey
import results.observeNavigationResult
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import tormevan.app.ui.screens.reservationcancel.CancelReservationArgs
import theme.AppColors
import vehicleinfo.InfoStyle
import vehicleinfo.PowerType
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

/**
 * Card displaying the currently reserved or riding vehicle.
 */
@Composable
fun VehicleCardView(
    strings: Translations,
    vehicle: Vehicle,
    isActiveTrip: Boolean,
    onAction: (IntSize) -> Unit,
    viewModel: VehicleCardViewModel = hiltViewModel(),
    availableAddons: List<Addon>,
    selectedAddonKeys: Set<Pair<Int, Int>>,
    submitAddonIds: List<Int>,
    submitQuantities: List<Int>,
    isReservation: Boolean,
    cancelZoneId: String,
    onShowCancelInfo: () -> Unit,
    subtitle: String,
    statusText: String?,
    statusContainerColor: String?,
) {
    // The lifecycle is the key of the LaunchedEffect at the end of the function, so the result
    // listeners restart only if the lifecycle owner changes.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The scope is cancelled when this card leaves composition; it is handed to endRide and
    // startRide.
    val coroutineScope = rememberCoroutineScope()

    Column {
        // Picks the ride card over the reservation card.
        val showAddonPicker = remember(submitQuantities, isReservation) {
            submitQuantities.isNotEmpty() && !isReservation
        }

        // Built once and passed to both card variants, so either card opens vehicle info the same
        // way.
        val infoButton: @Composable () -> Unit = {
            InfoButton(onClick = { viewModel.onVehicleInfoClick(vehicle) })
        }

        // The enabled flag comes from the caller's busy state, so pricing and addon taps are
        // disabled while a lock, end-ride, reservation or start-ride request is loading. With no
        // addons, only the pricing row is drawn.
        val pricingAndAddons: @Composable (Boolean) -> Unit = { enabled ->
            PricingInfo(strings, vehicle.pricingText ?: "", { viewModel.onPricingInfoClick(vehicle) }, enabled)
            for (addon in availableAddons) {
                // A divider is drawn before each addon, so the dividers sit between the pricing
                // row and every addon row.
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
                    color = AppColors.Divider,
                )
                // On the ride card, selection comes from the ids that will be submitted. Otherwise
                // it comes from the first element of each selected key pair, so a pair like (7, 2)
                // marks addon 7 as selected.
                val isSelected = remember(showAddonPicker, selectedAddonKeys, addon, submitAddonIds) {
                    if (showAddonPicker) {
                        submitAddonIds.contains(addon.id)
                    } else {
                        selectedAddonKeys.map { it.first }.contains(addon.id)
                    }
                }
                // The click passes the current selection and which card is showing, so the view
                // model can toggle the addon in the matching set.
                AddonRow(
                    strings,
                    addon.name,
                    addon.price,
                    isSelected,
                    { viewModel.onAddonClick(addon, isSelected, vehicle, showAddonPicker) },
                    enabled,
                )
            }
        }

        // Recomputed only when the vehicle changes. Promo text wins over increased pricing, which
        // wins over decreased pricing; with none of the three, there is no badge.
        val priceBadge = remember(vehicle) {
            val promoText = vehicle.promoText
            if (promoText != null) {
                // The promo badge is the only variant without an icon.
                PriceBadge(promoText, Color.White, AppColors.Accent, null)
            } else {
                val increasedPricingText = vehicle.increasedPricingText
                if (increasedPricingText != null) {
                    PriceBadge(
                        increasedPricingText,
                        AppColors.TextPrimary,
                        AppColors.Highlight,
                        R.drawable.ic_increased_pricing,
                    )
                } else {
                    val decreasedPricingText = vehicle.decreasedPricingText
                    if (decreasedPricingText != null) {
                        PriceBadge(
                            decreasedPricingText,
                            Color.White,
                            AppColors.Accent,
                            R.drawable.ic_decreased_pricing,
                        )
                    } else {
                        null
                    }
                }
            }
        }

        if (showAddonPicker) {
            // Lock and end-ride loading states are collected only on the ride card, with
            // collection tied to the lifecycle.
            val isLockLoading by viewModel.lockLoading.collectAsStateWithLifecycle()
            val isEndingRide by viewModel.endRideLoading.collectAsStateWithLifecycle()
            // Either request in flight makes the card busy, which disables the pricing and addon
            // rows through pricingAndAddons.
            val isBusy = remember(isLockLoading, isEndingRide) { isLockLoading || isEndingRide }
            // The ride card supplies the content drawn at the start of the details row, and this
            // block renders it inside VehicleDetails.
            RideVehicleCard(
                strings,
                { content: @Composable (Vehicle) -> Unit ->
                    VehicleDetails(
                        strings = strings,
                        style = vehicle.infoStyle,
                        title = vehicle.name ?: "",
                        powerType = vehicle.powerType,
                        batteryText = vehicle.batteryText,
                        batteryLevel = vehicle.batteryState,
                        rangeText = vehicle.rangeText,
                        startContent = { content(vehicle) },
                        vehicleType = vehicle.vehicleType,
                    )
                },
                { viewModel.endRide(coroutineScope, vehicle.id) },
                isEndingRide,
                vehicle.isLockable,
                vehicle.isLocked,
                {
                    // One button toggles the lock: a locked vehicle gets an unlock request, any
                    // other state a lock request.
                    if (vehicle.isLocked) {
                        viewModel.unlockVehicle(vehicle.id)
                    } else {
                        viewModel.lockVehicle(vehicle.id)
                    }
                },
                isLockLoading,
                { pricingAndAddons(!isBusy) },
                infoButton,
                vehicle.unlockCode,
                vehicle.rideStartedAt,
                vehicle.rideDuration,
                vehicle.qrCode,
                viewModel::onManualLockInfoClick,
                vehicle.lockInstructions,
                priceBadge,
                onAction,
            )
        } else {
            // On the reservation card, reservation and start-ride loading are the busy signals
            // instead of lock and end-ride loading.
            val isReservationLoading by viewModel.reservationLoading.collectAsStateWithLifecycle()
            val freeReservationMinutes = vehicle.freeReservationMinutes
            // True only for a positive number of minutes. For example, 15 gives true, while 0 or
            // null gives false.
            val hasFreeReservation = remember(freeReservationMinutes) {
                freeReservationMinutes != null && freeReservationMinutes > 0
            }
            val isStartRideLoading by viewModel.startRideLoading.collectAsStateWithLifecycle()
            val isBusy = remember(isReservationLoading, isStartRideLoading) {
                isReservationLoading || isStartRideLoading
            }
            // The details lambda hands the card's positioning callback through to VehicleDetails,
            // so the card can measure where the details row sits.
            ReservationVehicleCard(
                strings,
                { onPositioned: (LayoutCoordinates) -> Unit ->
                    VehicleDetails(
                        strings = strings,
                        style = vehicle.infoStyle,
                        title = vehicle.name ?: "",
                        powerType = vehicle.powerType,
                        batteryText = vehicle.batteryText,
                        batteryLevel = vehicle.batteryState,
                        rangeText = vehicle.rangeText,
                        onPositioned = onPositioned,
                        vehicleType = vehicle.vehicleType,
                    )
                },
                onAction,
                vehicle.description,
                { pricingAndAddons(!isBusy) },
                infoButton,
                {
                    // Only the selected addons that belong to this vehicle's category are sent.
                    val addonIds = LinkedHashSet(
                        selectedAddonKeys
                            .filter { vehicle.addonIds.contains(it.first) && it.second == vehicle.categoryId }
                            .map { it.first },
                    )
                    // The subtitle and the filtered addon id set go with the start request. The
                    // LinkedHashSet drops duplicate ids and keeps the order of the selected keys.
                    viewModel.startRide(coroutineScope, vehicle.id, subtitle, addonIds)
                },
                isStartRideLoading,
                hasFreeReservation,
                {
                    // The same button either cancels or reserves. During an active trip it opens
                    // the cancel screen; otherwise it reserves this vehicle.
                    if (isActiveTrip) {
                        // A missing countdown counts as zero milliseconds left, so the cancel
                        // screen is not opened.
                        val remainingMillis = viewModel.reservations.countdown.state.value?.millisLeft() ?: 0L
                        // Navigation happens only when more than 300 ms remain on the countdown.
                        if (remainingMillis > 300L) {
                            // The remaining time is turned into an absolute deadline on the
                            // elapsed-realtime clock. For example, 5000 ms left at elapsedRealtime
                            // 100000 passes 105000.
                            viewModel.navigator.navigate(
                                cancelReservationDestination(
                                    CancelReservationArgs(SystemClock.elapsedRealtime() + remainingMillis),
                                ),
                            )
                        }
                    } else {
                        // Outside an active trip, the view model gets the whole vehicle to
                        // reserve.
                        viewModel.reserveVehicle(vehicle)
                    }
                },
                isReservationLoading,
                isActiveTrip,
                priceBadge,
                isReservation,
                cancelZoneId,
                onShowCancelInfo,
                statusText,
                statusContainerColor,
            )
        }
    }

    LaunchedEffect(lifecycle) {
        // repeatOnLifecycle starts the block each time the lifecycle reaches STARTED and cancels
        // it when it drops below STARTED, so the listeners run only while the screen is visible.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val scope = this
            // All four listeners read from the same result source for the home route and are
            // launched in this lifecycle-bound scope.
            val results = viewModel.navigator.resultsFor("homeRoute")
            // A reservation result from another screen is handed to the view model.
            observeNavigationResult(results, NavigationResultKey.ReservationNavigationResult, scope) {
                viewModel.onReservationResult(it)
            }
            // A result from the cancel screen opened above comes back through this listener.
            observeNavigationResult(results, NavigationResultKey.CancelReservationNavigationResult, scope) {
                viewModel.onCancelReservationResult(it)
            }
            val endRideEvent = NavigationResultKey.EndRideEvent
            // Two listeners are registered for the end-ride event, each with its own view model
            // call and the repeating scope.
            observeNavigationResult(results, endRideEvent, scope) {
                viewModel.onRideEnded(scope, it)
            }
            observeNavigationResult(results, endRideEvent, scope) {
                viewModel.refreshAfterRideEnd(scope, it)
            }
        }
    }
}

/**
 * Draws the details row as two equal halves: caller content on the left, and title and battery
 * info on the right. Vehicles whose power type is NONE show a translated type label and a large
 * title instead of battery info. For other types, the InfoStyle picks the colours, sizes, icons
 * and text of the title and battery row. The row's padded area is reported through onPositioned,
 * so a caller can measure it.
 */
@Composable
fun VehicleDetails(
    strings: Translations,
    style: InfoStyle,
    title: String,
    powerType: PowerType?,
    batteryText: String?,
    batteryLevel: String?,
    rangeText: String?,
    onPositioned: (LayoutCoordinates) -> Unit = {},
    startContent: @Composable () -> Unit = {},
    vehicleType: String?,
) {
    // With the minimum intrinsic height, both halves get the height of the taller one, so start
    // content can fill the row.
    Row(
        modifier = (
            (
                Modifier.padding(start = 21.dp, end = 21.dp)
            ).onGloballyPositioned { onPositioned(it) }
        ).height(IntrinsicSize.Min),
    ) {
        // Equal weights split the width evenly between the start content and the text column.
        Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(end = 12.dp)) {
            startContent()
        }
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(start = 12.dp, top = 19.dp),
        ) {
            if (powerType == PowerType.NONE) {
                // The key is built from the lowercased vehicle type; for example, "SCOOTER"
                // becomes "vehicle_type_scooter". Locale.ROOT keeps the lowercasing the same on
                // any device locale. A null type gives an empty label.
                val typeLabel = remember(strings, vehicleType) {
                    if (vehicleType == null) {
                        ""
                    } else {
                        strings.translate("vehicle_type_" + vehicleType.lowercase(Locale.ROOT))
                    }
                }
                AppText(
                    text = typeLabel,
                    color = AppColors.TextSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = 16.sp,
                    maxLines = 1,
                    style = MaterialTheme.typography.h5,
                )
                AppText(
                    text = title,
                    modifier = Modifier.padding(top = 4.dp),
                    color = AppColors.TextPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = 24.sp,
                    maxLines = 1,
                    style = MaterialTheme.typography.h5,
                )
            } else {
                // A SIMPLE title is smaller and uses the secondary colour; an EXTENDED title is
                // larger and uses the primary colour.
                val titleColor = remember(style) {
                    when (style) {
                        InfoStyle.SIMPLE -> AppColors.TextSecondary
                        InfoStyle.EXTENDED -> AppColors.TextPrimary
                    }
                }
                val titleSize = remember(style) {
                    when (style) {
                        InfoStyle.SIMPLE -> 12.sp
                        InfoStyle.EXTENDED -> 14.sp
                    }
                }
                AppText(
                    text = title,
                    color = titleColor,
                    fontSize = titleSize,
                    fontWeight = FontWeight.Black,
                    maxLines = 1,
                    style = MaterialTheme.typography.h5,
                )
                // A null power type shows only the title, with no battery row.
                if (powerType != null) {
                    Row(
                        modifier = Modifier.padding(top = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon depends on style, power type and battery level. "FULL" and
                        // "LOW" choose their own images, and any other level, including null,
                        // falls back to the mid image. Gasoline uses one image in both styles, and
                        // other power types get no icon.
                        val batteryIcon = remember(style, powerType, batteryLevel) {
                            when (style) {
                                InfoStyle.SIMPLE -> when (powerType) {
                                    PowerType.ELECTRIC -> when (batteryLevel) {
                                        "FULL" -> R.drawable.ic_battery_active_full
                                        "LOW" -> R.drawable.ic_battery_active_low
                                        else -> R.drawable.ic_battery_active_mid
                                    }
                                    PowerType.GASOLINE -> R.drawable.ic_vehicle_battery_icon
                                    else -> null
                                }
                                InfoStyle.EXTENDED -> when (powerType) {
                                    PowerType.ELECTRIC -> when (batteryLevel) {
                                        "FULL" -> R.drawable.ic_battery_full
                                        "LOW" -> R.drawable.ic_battery_low
                                        else -> R.drawable.ic_battery_mid
                                    }
                                    PowerType.GASOLINE -> R.drawable.ic_vehicle_battery_icon
                                    else -> null
                                }
                            }
                        }
                        if (batteryIcon != null) {
                            // Only a gasoline icon in SIMPLE style is tinted; every other icon
                            // keeps its drawable colours.
                            val iconTint = remember(style, powerType) {
                                when (style) {
                                    InfoStyle.SIMPLE ->
                                        if (powerType == PowerType.GASOLINE) AppColors.TextPrimary else null
                                    InfoStyle.EXTENDED -> null
                                }
                            }
                            // These numbers are used as dp heights below, together with a
                            // style-specific minimum width.
                            val iconHeight = remember(style) {
                                when (style) {
                                    InfoStyle.SIMPLE -> 14
                                    InfoStyle.EXTENDED -> 10
                                }
                            }
                            Image(
                                painter = painterResource(batteryIcon),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(iconHeight.dp)
                                    .widthIn(
                                        min = when (style) {
                                            InfoStyle.SIMPLE -> 16.dp
                                            InfoStyle.EXTENDED -> 14.dp
                                        },
                                    ),
                                colorFilter = iconTint?.let { ColorFilter.tint(it) },
                            )
                        }
                        // SIMPLE shows the battery text as is, and may be null. EXTENDED joins
                        // battery and range text with a bullet and is never null; for example,
                        // "80%" and "20 km" become "80% • 20 km".
                        val batteryInfo = remember(style, powerType, batteryText, rangeText) {
                            when (style) {
                                InfoStyle.SIMPLE -> batteryText
                                InfoStyle.EXTENDED -> "%s \u2022 %s".format(batteryText, rangeText)
                            }
                        }
                        // SIMPLE makes the battery text prominent, with primary colour and size
                        // 19. EXTENDED keeps it secondary at size 12.
                        val infoColor = remember(style, powerType) {
                            when (style) {
                                InfoStyle.SIMPLE -> AppColors.TextPrimary
                                InfoStyle.EXTENDED -> AppColors.TextSecondary
                            }
                        }
                        val infoSize = remember(style, powerType) {
                            when (style) {
                                InfoStyle.SIMPLE -> 19
                                InfoStyle.EXTENDED -> 12
                            }
                        }
                        // In SIMPLE style, missing battery text leaves only the icon in the row.
                        if (batteryInfo != null) {
                            Text(
                                text = batteryInfo,
                                modifier = Modifier.padding(
                                    start = when (style) {
                                        // The start padding sets the gap between the icon and the
                                        // text, in dp.
                                        InfoStyle.SIMPLE -> 10
                                        InfoStyle.EXTENDED -> 5
                                    }.dp,
                                ),
                                color = infoColor,
                                fontSize = infoSize.sp,
                                fontWeight = FontWeight.Black,
                                lineHeight = 16.sp,
                                maxLines = 2,
                                style = MaterialTheme.typography.h5,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a round 50 dp "?" button on a half-transparent neutral background, and calls onClick when
 * tapped.
 */
@Composable
fun InfoButton(onClick: () -> Unit) {
    AppButton(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.Neutral.copy(alpha = 0.5f)),
        text = "?",
        size = 50.dp,
        isRound = true,
        contentColor = AppColors.TextSecondary,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}
