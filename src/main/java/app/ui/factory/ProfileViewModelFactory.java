/*
 * Builds ProfileViewModel instances for Dagger. The factory holds one Provider for each
 * dependency. On each get it asks all four providers for a value and passes the values to the
 * static newProfileViewModel, which calls the constructor, so every call returns a new view model.
 */
package app.ui.factory;

import rider.AuthRepository;
import rider.RegistrationConfig;

import support.DeviceInfoProvider;

import dialog.DialogHost;

import dagger.internal.Factory;

import javax.inject.Provider;

import tormevan.app.ui.screens.profile.ProfileViewModel;

public final class ProfileViewModelFactory implements Factory {
    /**
     * The providers are read only inside get, never at construction, so each view model receives
     * whatever the providers supply at that moment.
     */
    private final Provider<RegistrationConfig> registrationConfig;
    private final Provider<DialogHost> dialogHost;
    private final Provider<DeviceInfoProvider> deviceInfoProvider;
    private final Provider<AuthRepository> authRepository;

    public ProfileViewModelFactory(Provider<RegistrationConfig> registrationConfig, Provider<DialogHost> dialogHost, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<AuthRepository> authRepository) {
        this.registrationConfig = registrationConfig;
        this.dialogHost = dialogHost;
        this.deviceInfoProvider = deviceInfoProvider;
        this.authRepository = authRepository;
    }

    /** A new ProfileViewModel from the providers' current values. */
    @Override
    public ProfileViewModel get() {
        return newProfileViewModel(registrationConfig.get(), dialogHost.get(), deviceInfoProvider.get(), authRepository.get());
    }

    /**
     * Builds the view model directly when the dependencies are already available, passing them to
     * the constructor in the order received.
     */
    public static ProfileViewModel newProfileViewModel(RegistrationConfig registrationConfig, DialogHost dialogHost, DeviceInfoProvider deviceInfoProvider, AuthRepository authRepository) {
        return new ProfileViewModel(registrationConfig, dialogHost, deviceInfoProvider, authRepository);
    }
}
