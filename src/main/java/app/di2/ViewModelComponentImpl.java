package app.di2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.ui.factory.ProfileViewModelFactory;
import app.ui.factory.ReservationViewModelFactory;

import base.BaseViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import dialog.DialogHost;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import locationavailability.LocationRepository;

import phone.PhoneRepository;

import rider.AccountApi;
import rider.AuthRepository;
import rider.RegistrationConfig;

import support.DeviceInfoProvider;

import tormevan.app.ui.screens.belmetra.BelmeTraViewModel;
import tormevan.app.ui.screens.choosecountry.ChooseCountryViewModel;
import tormevan.app.ui.screens.gallenex.GalleNexViewModel;
import tormevan.app.ui.screens.login.LoginViewModel;
import tormevan.app.ui.screens.login.error.RegisterViewModel;
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;
import tormevan.app.ui.screens.profile.ProfileViewModel;
import tormevan.app.ui.screens.registration.RegistrationViewModel;
import navigation.DispatcherProvider;
import tormevan.app.ui.RiderAppViewModel;
import tormevan.app.ui.screens.reservation.ReservationViewModel;
import tormevan.app.ui.screens.zoneinfo.ZoneInfoViewModel;
import tormevan.app.ui.screens.webview.WebViewViewModel;
import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel;

import verification.VerificationService;

/**
 * Creates one screen's ViewModel: its dependencies come from the app graph, its SavedStateHandle
 * from the ViewModel's owner (a NavHost route holds its arguments there). A screen's ViewModel
 * joins the graph with one key below and one entry in getHiltViewModelMap.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  public final AppComponent component;

  public final RetainedComponent retained;

  public final SavedStateHandle savedStateHandle;

  public ViewModelComponentImpl(AppComponent component, RetainedComponent retained, SavedStateHandle savedStateHandle) {
    this.component = component;
    this.retained = retained;
    this.savedStateHandle = savedStateHandle;
  }

  /**
   * The ViewModel classes this graph creates.
   */
  public static Map<Class<?>, Boolean> keys() {
    return Map.ofEntries(
        Map.entry(ReservationViewModel.class, true),
        Map.entry(PhoneConfirmationViewModel.class, true),
        Map.entry(RegistrationViewModel.class, true),
        Map.entry(LoginViewModel.class, true),
        Map.entry(ChooseCountryViewModel.class, true),
        Map.entry(ProfileViewModel.class, true),
        Map.entry(GalleNexViewModel.class, true),
        Map.entry(RegisterViewModel.class, true),
        Map.entry(WebViewViewModel.class, true),
        Map.entry(RiderAppViewModel.class, true),
        Map.entry(BelmeTraViewModel.class, true),
        Map.entry(tormevan.core.ui.screens.belmetra.BelmeTraViewModel.class, true),
        Map.entry(ZoneInfoViewModel.class, true),
        Map.entry(LocationRationaleViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.scanid.ScanIdViewModel.class, true),
        Map.entry(tormevan.camera.ui.CameraViewModel.class, true),
        Map.entry(tormevan.camera.ui.permission.CameraPermissionRationaleViewModel.class, true),
        Map.entry(tormevan.camera.ui.nocamera.NoCameraFoundViewModel.class, true));
  }

  private AuthRepository auth() {
    return (AuthRepository) component.trackingService.get();
  }

  private DialogHost dialogHost() {
    return new DialogHost(component.timeProvider.get());
  }

  private DeviceInfoProvider userRepository() {
    return component.supportService.get();
  }

  private RegistrationConfig settings() {
    return component.sessionSync.get();
  }

  private AccountApi accountApi() {
    return component.sessionStore.get();
  }

  /** Sets what every BaseViewModel takes from the graph after it is made. */
  private <T extends BaseViewModel<?>> T withBase(T viewModel) {
    viewModel.navigator = component.timeProvider.get();
    viewModel.localizationRepository = component.translationRepository.get();
    return viewModel;
  }

  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    return Map.ofEntries(
        entry(ReservationViewModel.class,
        () -> ReservationViewModelFactory.newReservationViewModel(
            savedStateHandle, component.trackingService.get(), component.timeProvider.get())),
        entry(PhoneConfirmationViewModel.class,
        () -> withBase(new PhoneConfirmationViewModel(
            new PhoneRepository(accountApi()), auth(), savedStateHandle, dialogHost(), new VerificationService(accountApi())))),
        entry(RegistrationViewModel.class,
        () -> withBase(new RegistrationViewModel(
            savedStateHandle, auth(), component.locationProvider.get(), auth(), dialogHost(), userRepository(), settings()))),
        entry(LoginViewModel.class,
        () -> withBase(new LoginViewModel(auth(), dialogHost(), userRepository()))),
        entry(ChooseCountryViewModel.class,
        () -> new ChooseCountryViewModel(component.translationRepository.get(), component.timeProvider.get())),
        entry(ProfileViewModel.class,
        () -> withBase(new ProfileViewModelFactory(this::settings, this::dialogHost, this::userRepository, this::auth).get())),
        entry(GalleNexViewModel.class,
        () -> new GalleNexViewModel(component.translationRepository.get(), settings(), component.timeProvider.get(), dialogHost())),
        entry(RegisterViewModel.class,
        () -> new RegisterViewModel(component.translationRepository.get())),
        entry(WebViewViewModel.class,
        () -> new WebViewViewModel(savedStateHandle, component.timeProvider.get())),
        entry(RiderAppViewModel.class,
        () -> new RiderAppViewModel(
            settings(), component.timeProvider.get(), new DispatcherProvider(),
            settings(), auth(), userRepository(),
            component.locationProvider.get(), dialogHost(), savedStateHandle)),
        entry(BelmeTraViewModel.class,
        () -> new BelmeTraViewModel(
            savedStateHandle, component.translationRepository.get(), component.locationObserver.get(),
            component.locationRepositoryProvider.get(), component.timeProvider.get())),
        entry(tormevan.core.ui.screens.belmetra.BelmeTraViewModel.class,
        () -> new tormevan.core.ui.screens.belmetra.BelmeTraViewModel(
            component.translationRepository.get(), new LocationRepository(component.locationObserver.get()),
            component.locationRepositoryProvider.get())),
        entry(ZoneInfoViewModel.class,
        () -> new ZoneInfoViewModel(
            savedStateHandle, component.translationRepository.get(), component.timeProvider.get(), java.time.Clock.systemUTC())),
        entry(LocationRationaleViewModel.class,
        () -> new LocationRationaleViewModel(component.translationRepository.get(), component.timeProvider.get())),
        entry(tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel.class,
        () -> new tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel(
            component.translationRepository.get(), component.timeProvider.get())),
        entry(tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel.class,
        () -> new tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel(
            savedStateHandle, component.translationRepository.get(), component.timeProvider.get(),
            new app.usecases.SumsubUseCase(component.pricingRepository.get(), dialogHost()))),
        entry(tormevan.app.ui.screens.scanid.ScanIdViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.scanid.ScanIdViewModel(component.translationRepository.get(), dialogHost()))),
        entry(tormevan.camera.ui.CameraViewModel.class,
        () -> new tormevan.camera.ui.CameraViewModel(component.cameraStateRepository.get(), component.timeProvider.get())),
        entry(tormevan.camera.ui.permission.CameraPermissionRationaleViewModel.class,
        () -> new tormevan.camera.ui.permission.CameraPermissionRationaleViewModel(
            component.translationRepository.get(), component.cameraStateRepository.get())),
        entry(tormevan.camera.ui.nocamera.NoCameraFoundViewModel.class,
        () -> new tormevan.camera.ui.nocamera.NoCameraFoundViewModel(component.translationRepository.get(), component.timeProvider.get())));
  }

  private static Map.Entry<Class<?>, Provider<ViewModel>> entry(Class<?> key, Provider<ViewModel> provider) {
    return Map.entry(key, provider);
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
