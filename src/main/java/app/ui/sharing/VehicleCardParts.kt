package app.ui.sharing

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import app.ride.home.RideOperatingState
import kotlinx.coroutines.flow.StateFlow
import tormevan.app.data.vehicle.Vehicle
import vehicleinfo.InfoStyle
import vehicles.VehiclesRepository
import zoneinfo.ZoneInfoStrings

// The parts VehicleCardView names, joined to the cards that draw them (RideCard, RideScreen).

/** The badge under the vehicle card (promotion, raised or lowered prices). */
typealias PriceBadge = BottomBadge

/** The badge's text and icon colour (SharingInfoRow's name for [BottomBadge.textColor]). */
val BottomBadge.color get() = textColor

/** The card's look: its vehicle's info type. */
val Vehicle.infoStyle: InfoStyle get() = infoType ?: InfoStyle.SIMPLE

val Vehicle.batteryText: String get() = "$batteryLevel%"

val Vehicle.vehicleType: String? get() = type

val Vehicle.licensePlate: String? get() = code

/** The reservation's countdown as the card reads it: [state] is the reservation under way, or null. */
class ReservationCountdown(val state: StateFlow<RideOperatingState.Reservation?>)

val VehiclesRepository.countdown get() = ReservationCountdown(reservedState)

fun RideOperatingState.Reservation.millisLeft() = remainingMillis

/** The card of a vehicle that isn't ridden (RideCard): reserve or cancel, start the ride, pricing and add-ons, the payment method. */
@Composable
fun ReservationVehicleCard(
    strings: ZoneInfoStrings,
    header: @Composable (onPositioned: (LayoutCoordinates) -> Unit) -> Unit,
    onSizeChanged: (IntSize) -> Unit,
    imageUrl: String?,
    bottomContent: @Composable () -> Unit,
    leading: @Composable () -> Unit,
    onStartRide: () -> Unit,
    isStartRideLoading: Boolean,
    showReservation: Boolean,
    onReservationClick: () -> Unit,
    isReservationLoading: Boolean,
    isReserved: Boolean,
    badge: PriceBadge?,
    hidePaymentMethod: Boolean,
    paymentTitle: String?,
    onPaymentClick: () -> Unit,
    paymentSubtitle: String?,
    paymentDetails: String?,
) = RideCard(
    strings, { onSize -> header { onSize(it.size) } }, onSizeChanged, imageUrl, bottomContent, leading, onStartRide,
    !isStartRideLoading, showReservation, onReservationClick, !isReservationLoading, isReserved, badge, hidePaymentMethod,
    paymentTitle, onPaymentClick, paymentSubtitle, paymentDetails,
)

/** The card of the vehicle ridden (RideScreen): its time, pause (lock) and continue (unlock), End ride, the locker code. */
@Composable
fun RideVehicleCard(
    strings: ZoneInfoStrings,
    header: @Composable (@Composable (Vehicle) -> Unit) -> Unit,
    onEndRide: () -> Unit,
    isEndingRide: Boolean,
    isLockable: Boolean,
    isLocked: Boolean,
    onLockClick: () -> Unit,
    isLockLoading: Boolean,
    bottomContent: @Composable () -> Unit,
    lockReplacement: @Composable () -> Unit,
    unlockCode: String?,
    rideSeconds: Long,
    fetchedRealtime: Long,
    lockerCode: String?,
    onLockerCodeClick: (String) -> Unit,
    endRideSubtitle: String?,
    badge: PriceBadge?,
    onSizeChanged: (IntSize) -> Unit,
) = RideScreen(
    strings, { time -> header { vehicle -> time(TimeDisplayMode.valueOf(vehicle.infoStyle.name)) } }, onEndRide, !isEndingRide,
    isLockable, isLocked, onLockClick, !isLockLoading, bottomContent, lockReplacement, unlockCode, rideSeconds, fetchedRealtime,
    lockerCode, onLockerCodeClick, endRideSubtitle, badge?.let { RideBanner(it.bgColor, it.text) }, onSizeChanged,
)
