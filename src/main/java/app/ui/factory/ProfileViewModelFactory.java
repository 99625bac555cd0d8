package app.ui.factory;

import auth.AuthRepository;
import auth.RegistrationConfig;

import device.DeviceInfoProvider;

import dialog.DialogHost;

import dagger.internal.Factory;

import tormevan.app.ui.screens.profile.ProfileViewModel;

public final class ProfileViewModelFactory implements Factory {
    /**
     * The dependencies are forwarded in the constructor's order, with no checks or defaults
     * applied.
     */
    public static ProfileViewModel newProfileViewModel(RegistrationConfig registrationConfig, DialogHost dialogHost, DeviceInfoProvider deviceInfoProvider, AuthRepository authRepository) {
        return new ProfileViewModel(registrationConfig, dialogHost, deviceInfoProvider, authRepository);
    }
}
