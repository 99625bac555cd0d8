package app.ui.factory;

import analytics.AnalyticsTracker;

import androidx.lifecycle.t0_2;

import auth.AuthRepository;
import auth.RegistrationConfig;

import device.DeviceInfoProvider;

import dialog.DialogHost;

import kq.d_2;

import rental.RentalRepository;

import tormevan.app.ui.screens.login.LoginViewModel;
import tormevan.app.ui.screens.rentalcalendar.CalendarViewModel;

/**
 * Each method forwards its arguments unchanged, in the constructor's own order. Nulls are passed
 * through without checks or defaults.
 */
public final class ScreenViewModelFactories implements d_2 {
    public static LoginViewModel newLoginViewModel(AuthRepository authRepository, DialogHost dialogHost, DeviceInfoProvider deviceInfoProvider) {
        return new LoginViewModel(authRepository, dialogHost, deviceInfoProvider);
    }

    public static CalendarViewModel newCalendarViewModel(t0_2 state, AuthRepository authRepository, RegistrationConfig registrationConfig, AnalyticsTracker analyticsTracker, RentalRepository rentalRepository, DialogHost dialogHost) {
        return new CalendarViewModel(state, authRepository, registrationConfig, analyticsTracker, rentalRepository, dialogHost);
    }
}
