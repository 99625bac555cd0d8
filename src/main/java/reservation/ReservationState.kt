package reservation

/** The rider's reservations as the last vehicle list told them. */
sealed class ReservationState {
    data object Unknown : ReservationState()
    data class Loaded(val count: Int, val details: String?) : ReservationState()
}
