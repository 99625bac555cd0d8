/*
 * Lets Java code build a ReservationViewModel with one static call that passes on the saved state,
 * the auth repository and the navigator.
 */
package app.ui.factory;

import androidx.lifecycle.SavedStateHandle;

import navigation.Navigator;

import rider.AuthRepository;

import tormevan.app.ui.screens.reservation.ReservationViewModel;

/**
 * Final and without instance state; it only provides the static builder.
 */
public final class ReservationViewModelFactory {
    /**
     * Forwards its arguments unchanged, in the constructor's own order.
     */
    public static ReservationViewModel newReservationViewModel(SavedStateHandle state, AuthRepository authRepository, Navigator navigator) {
        return new ReservationViewModel(state, authRepository, navigator);
    }
}
