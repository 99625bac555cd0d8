/*
 * Holds static helpers that build LoginViewModel and CalendarViewModel straight from their
 * dependencies, passing each argument to the constructor in the order received. The class keeps no
 * providers and no state.
 */
package app.ui.factory;

import analytics.AnalyticsTracker;

import androidx.lifecycle.SavedStateHandle;

import rider.AuthRepository;
import rider.RegistrationConfig;

import support.DeviceInfoProvider;

import dialog.DialogHost;

import dagger.internal.Factory;

import rental.RentalRepository;

import tormevan.app.ui.screens.login.LoginViewModel;
import tormevan.app.ui.screens.rentalcalendar.CalendarViewModel;

public final class ScreenViewModelFactories {
    public static LoginViewModel newLoginViewModel(AuthRepository authRepository, DialogHost dialogHost, DeviceInfoProvider deviceInfoProvider) {
        return new LoginViewModel(authRepository, dialogHost, deviceInfoProvider);
    }

    /**
     * Unlike the login helper, this one also takes a SavedStateHandle, an analytics tracker and a
     * rental repository, and passes them through unchanged.
     */
    public static CalendarViewModel newCalendarViewModel(SavedStateHandle state, AuthRepository authRepository, RegistrationConfig registrationConfig, AnalyticsTracker analyticsTracker, RentalRepository rentalRepository, DialogHost dialogHost) {
        return new CalendarViewModel(state, authRepository, registrationConfig, analyticsTracker, rentalRepository, dialogHost);
    }
}
