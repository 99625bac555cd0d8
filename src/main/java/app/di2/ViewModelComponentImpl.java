/*
 * Creates the one ViewModel Hilt asks for: Hilt's factory checks the class against keys(), builds
 * a component like this with the owner's SavedStateHandle, and runs that class's provider from
 * getHiltViewModelMap. The providers are lambdas, so only the requested ViewModel is constructed,
 * and its dependencies are fetched from the app graph at that moment. Private helpers narrow
 * shared bindings to the types the constructors want, while DialogHost and several repositories
 * are made new for each ViewModel. Some ViewModels get extra fields set after construction,
 * through withBase, withState or a setter.
 */
package app.di2;

import tormevan.app.ui.screens.startride.StartRideViewModel;
import tormevan.app.ui.screens.endride.EndRideViewModel;
import ride.RideStatusRepository;
import ride.TaxiRideApi;
import sharing.RideApi;
import sharing.SharingRepository;
import tormevan.app.ui.screens.rateride.RateRideViewModel;
import viewmodel.StateViewModel;
import tormevan.app.ui.screens.codeinput.CodeInputViewModel;
import tormevan.app.ui.screens.codescan.ScanCodeViewModel;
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
import tormevan.app.ui.screens.wallet.WalletViewModel;
import tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel;
import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel;
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardViewModel;
import tormevan.app.ui.screens.paymentsuccess.PaymentSuccessViewModel;
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsViewModel;
import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel;

import verification.VerificationService;

/**
 * Creates one screen's ViewModel: its dependencies come from the app graph, its SavedStateHandle
 * from the ViewModel's owner (a NavHost route holds its arguments there). A screen's ViewModel
 * joins the graph with one key below and one entry in getHiltViewModelMap.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  /**
   * The app graph whose provider fields supply every dependency. No get() runs in the constructor,
   * only inside the helpers and the provider lambdas, so building this component fetches nothing.
   */
  public final AppComponent component;

  /**
   * The retained component this one was built under, the same one the activity's component holds.
   */
  public final RetainedComponent retained;

  /**
   * The one handle that every entry taking savedStateHandle receives, so a ViewModel such as
   * WebViewViewModel reads its arguments from it; entries like LoginViewModel or HomeViewModel
   * take no handle and never see it.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Hilt builds one of these for each ViewModel it creates, so the handle and the helpers' fresh
   * objects belong to that ViewModel alone.
   */
  public ViewModelComponentImpl(AppComponent component, RetainedComponent retained, SavedStateHandle savedStateHandle) {
    this.component = component;
    this.retained = retained;
    this.savedStateHandle = savedStateHandle;
  }

  /**
   * The ViewModel classes this graph creates.
   */
  public static Map<Class<?>, Boolean> keys() {
    // Map.ofEntries builds a new immutable map on each call, and if a class appears twice it
    // throws IllegalArgumentException when keys() runs; every value is true. The two
    // BelmeTraViewModel classes sit in different packages, so they are distinct keys, and each has
    // its own entry below (the core one gets no SavedStateHandle but a new LocationRepository over
    // locationObserver). A class listed here needs a matching entry in getHiltViewModelMap, or
    // there is no provider to run for it.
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
        Map.entry(tormevan.app.ui.screens.subscriptions.faq.FaqViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.sahrepromocode.SharePromoCodeViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.loyalty.LoyaltyViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.subscriptions.SubscriptionViewModel.class, true),
        Map.entry(ScanCodeViewModel.class, true),
        Map.entry(CodeInputViewModel.class, true),
        Map.entry(RateRideViewModel.class, true),
        Map.entry(StartRideViewModel.class, true),
        Map.entry(EndRideViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.sidebar.SidebarViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.ridehistory.RideHistoryViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel.class, true),
        Map.entry(app.navigation.support.SupportViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.fleetselect.SelectFleetViewModel.class, true),
        Map.entry(WalletViewModel.class, true),
        Map.entry(PaymentErrorViewModel.class, true),
        Map.entry(PaymentMethodViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.webpayment.WebPaymentViewModel.class, true),
        Map.entry(AddPaymentCardViewModel.class, true),
        Map.entry(PaymentSuccessViewModel.class, true),
        Map.entry(InsufficientFundsViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.home.HomeViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.home.rental.RentalHomeViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.rentalcalendar.CalendarViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.rentalcarlist.CarListViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.taxischeduledrides.TaxiScheduledRidesViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.home.taxi.LookingForTaxiViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.scanid.ScanIdViewModel.class, true),
        Map.entry(tormevan.camera.ui.CameraViewModel.class, true),
        Map.entry(tormevan.camera.ui.permission.CameraPermissionRationaleViewModel.class, true),
        Map.entry(tormevan.camera.ui.nocamera.NoCameraFoundViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.tutorial.TutorialViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.vehiclepricing.VehiclePricingViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.addoninfo.AddonInfoViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.dalletec.DalleTecViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.endridephoto.EndRidePhotoViewModel.class, true),
        Map.entry(tormevan.app.ui.screens.home.sharing.VehicleCardViewModel.class, true));
  }

  /**
   * Casts what the trackingService binding yields to AuthRepository, so that binding must return
   * one; otherwise a ClassCastException is thrown as soon as a ViewModel taking auth() is created.
   * ReservationViewModel takes trackingService.get() without this cast.
   */
  private AuthRepository auth() {
    return (AuthRepository) component.trackingService.get();
  }

  /**
   * Each call makes a new DialogHost over the timeProvider binding, so ViewModels never share a
   * DialogHost, and each argument written as dialogHost() is its own instance.
   */
  private DialogHost dialogHost() {
    return new DialogHost(component.timeProvider.get());
  }

  /**
   * Each call makes a new use case from the pricingRepository binding with its own fresh
   * DialogHost. IdVerificationRequiredViewModel takes it directly, and SharingHomeViewModel
   * receives it inside a new VerificationStateHandler.
   */
  private app.usecases.SumsubUseCase sumsubUseCase() {
    // pricingRepository.get() runs on each build, so the use case holds whatever that provider
    // returns at that moment.
    return new app.usecases.SumsubUseCase(component.pricingRepository.get(), dialogHost());
  }

  /**
   * The supportService binding typed as DeviceInfoProvider. LoginViewModel, RegistrationViewModel
   * and HomeViewModel take it as it is, while SidebarViewModel and SelectFleetViewModel each wrap
   * it in a new SidebarUserRepository.
   */
  private DeviceInfoProvider userRepository() {
    return component.supportService.get();
  }

  /**
   * The sessionSync binding typed as RegistrationConfig. RiderAppViewModel receives it in two
   * parameters from two separate get() calls, and SharingHomeViewModel gets it wrapped in a new
   * RiderSettingsRepository.
   */
  private RegistrationConfig settings() {
    return component.sessionSync.get();
  }

  /**
   * The sessionStore binding typed as AccountApi. PhoneConfirmationViewModel builds both its
   * PhoneRepository and its VerificationService over it, and HomeViewModel takes it directly.
   */
  private AccountApi accountApi() {
    return component.sessionStore.get();
  }

  /**
   * Only the taxi screens use it: scheduled rides, cancel booking, cancel ride, driver info,
   * where-to-go and taxi home. Its type is ride.status.RideRepository, not the no-argument
   * rides.RideRepository that SharingHomeViewModel gets, and LookingForTaxiViewModel takes only
   * the timeProvider binding.
   */
  private ride.status.RideRepository taxi() {
    return component.taxiRideRepository.get();
  }

  /** Sets what every BaseViewModel takes from the graph after it is made. */
  private <T extends BaseViewModel<?>> T withBase(T viewModel) {
    // The fields are written after the constructor has returned, so code that runs during
    // construction sees them unset, and a BaseViewModel created without this wrapper never gets
    // them from here.
    viewModel.navigator = component.timeProvider.get();
    // navigator comes from the timeProvider binding and localizationRepository from
    // translationRepository, the two bindings that many constructors below also take as arguments.
    viewModel.localizationRepository = component.translationRepository.get();
    // Returning T rather than BaseViewModel keeps the concrete type, so the lambda still yields
    // the exact class registered under its key.
    return viewModel;
  }

  /** Sets what every StateViewModel takes from the graph after it is made. */
  private <T extends StateViewModel<?>> T withState(T viewModel) {
    // Uses the same two bindings as withBase, under StateViewModel's field names.
    // RateRideViewModel is the only entry wrapped in it, so a StateViewModel added below needs
    // this call to get them.
    viewModel.screenNavigator = component.timeProvider.get();
    viewModel.stringsRepository = component.translationRepository.get();
    // Returns the same instance, keeping its concrete type as withBase does.
    return viewModel;
  }

  /**
   * Hilt takes the requested class's provider from this map and calls get(); each get() runs the
   * lambda again and makes a new ViewModel with freshly fetched dependencies. Like keys(), the map
   * is rebuilt on every call and rejects duplicate classes. Some entries also build objects that
   * live only in their ViewModel: SharingHomeViewModel gets new no-argument repositories for user
   * settings, rides, payments, zone rules and ride status, and PaymentMethodViewModel and
   * AddPaymentCardViewModel each get a new CardValidator and PaymentTokenizer.
   */
  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // For example, a request for ScanCodeViewModel runs only its lambda: a new
    // ScanCodeViewModel(savedStateHandle, auth()) goes through withBase, which sets navigator and
    // localizationRepository before it is returned. Entries that call
    // component.retrofit.get().create(...) make their API there and wrap it in a new
    // SharingRepository or RideStatusRepository, or pass it straight on, for that ViewModel alone.
    // ProfileViewModelFactory receives method references instead of values, so the factory decides
    // when and how often settings(), dialogHost(), userRepository() and auth() run.
    // ZoneInfoViewModel gets Clock.systemUTC(), and PaymentMethodViewModel takes
    // startup.FeatureFlags.INSTANCE where RateRideViewModel and VehicleCardViewModel take the
    // featureFlags binding.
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
        () -> withBase(app.ui.factory.ScreenViewModelFactories.newLoginViewModel(auth(), dialogHost(), userRepository()))),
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
        entry(tormevan.app.ui.screens.subscriptions.faq.FaqViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.subscriptions.faq.FaqViewModel(
            component.subscriptionApi.get(), component.translationRepository.get(), dialogHost()))),
        entry(tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel.class,
        () -> new tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel(
            savedStateHandle, component.translationRepository.get(), component.timeProvider.get(), dialogHost(), component.subscriptionApi.get())),
        entry(tormevan.app.ui.screens.sahrepromocode.SharePromoCodeViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.sahrepromocode.SharePromoCodeViewModel(
            component.translationRepository.get(), component.promoRepository.get(), dialogHost()))),
        entry(tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel(
            userRepository(), component.promoRepository.get(), dialogHost()))),
        entry(tormevan.app.ui.screens.loyalty.LoyaltyViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.loyalty.LoyaltyViewModel(
            component.loyaltyApi.get(), new app.dialogs.DialogController(component.timeProvider.get()), dialogHost()))),
        entry(tormevan.app.ui.screens.subscriptions.SubscriptionViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.subscriptions.SubscriptionViewModel(
            savedStateHandle, component.subscriptionApi.get(), new subscription.SubscriptionAreaStore(component.requestQueue.get()), dialogHost()))),
        entry(ScanCodeViewModel.class,
        () -> withBase(new ScanCodeViewModel(savedStateHandle, auth()))),
        entry(CodeInputViewModel.class,
        () -> new CodeInputViewModel(savedStateHandle, auth(), component.timeProvider.get())),
        entry(RateRideViewModel.class,
        () -> withState(new RateRideViewModel(
            savedStateHandle, auth(), settings(), new SharingRepository(component.retrofit.get().create(RideApi.class)),
            new RideStatusRepository(component.retrofit.get().create(TaxiRideApi.class)),
            component.locationProvider.get(), dialogHost(), component.featureFlags.get()))),
        entry(StartRideViewModel.class,
        () -> new StartRideViewModel(
            savedStateHandle, new SharingRepository(component.retrofit.get().create(RideApi.class)),
            component.translationRepository.get(), component.timeProvider.get(), component.locationObserver.get(), dialogHost())),
        entry(EndRideViewModel.class,
        () -> new EndRideViewModel(
            savedStateHandle, new SharingRepository(component.retrofit.get().create(RideApi.class)), settings(),
            component.timeProvider.get(), component.translationRepository.get(), component.locationObserver.get(), dialogHost())),
        entry(tormevan.app.ui.screens.sidebar.SidebarViewModel.class,
        () -> new tormevan.app.ui.screens.sidebar.SidebarViewModel(
            component.timeProvider.get(), component.translationRepository.get(), settings(),
            new tormevan.app.ui.screens.sidebar.SidebarUserRepository(userRepository()), component.fleetRepository.get())),
        entry(tormevan.app.ui.screens.ridehistory.RideHistoryViewModel.class,
        () -> new tormevan.app.ui.screens.ridehistory.RideHistoryViewModel(
            savedStateHandle, component.rideHistoryApi.get(), component.translationRepository.get(), component.timeProvider.get())),
        entry(tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel.class,
        () -> new tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel(
            savedStateHandle, component.rideHistoryApi.get(), component.fileDownloader.get(),
            component.translationRepository.get(), component.timeProvider.get())),
        entry(app.navigation.support.SupportViewModel.class,
        () -> new app.navigation.support.SupportViewModel(
            savedStateHandle, component.supportScreenRepository.get(), component.translationRepository.get(), component.timeProvider.get())),
        entry(tormevan.app.ui.screens.fleetselect.SelectFleetViewModel.class,
        () -> new tormevan.app.ui.screens.fleetselect.SelectFleetViewModel(
            component.timeProvider.get(), new tormevan.app.ui.screens.sidebar.SidebarUserRepository(userRepository()),
            component.fleetRepository.get(), component.translationRepository.get())),
        entry(WalletViewModel.class,
        () -> new WalletViewModel(
            savedStateHandle, component.walletRepository.get(), component.rideRepository.get(), dialogHost(),
            component.timeProvider.get(), component.translationRepository.get())),
        entry(tormevan.app.ui.screens.webpayment.WebPaymentViewModel.class,
        () -> new tormevan.app.ui.screens.webpayment.WebPaymentViewModel(savedStateHandle, component.walletRepository.get(), dialogHost(), component.timeProvider.get())),
        entry(PaymentErrorViewModel.class,
        () -> new PaymentErrorViewModel(component.translationRepository.get(), component.timeProvider.get())),
        entry(PaymentMethodViewModel.class,
        () -> new PaymentMethodViewModel(
            savedStateHandle, component.rideRepository.get(), auth(), dialogHost(), component.timeProvider.get(),
            startup.FeatureFlags.INSTANCE, new app.usecases.PaymentSdk(), new app.usecases.CardValidator(),
            new app.usecases.PaymentTokenizer(), component.promoRepository.get(),
            new app.usecases.StripePayWithIdealUseCase(component.walletRepository.get(), component.rideRepository.get()),
            new app.usecases.StripePayWithBancontactUseCase(component.walletRepository.get(), component.rideRepository.get()))),
        entry(AddPaymentCardViewModel.class,
        () -> new AddPaymentCardViewModel(
            savedStateHandle, new app.usecases.CardValidator(), new app.usecases.PaymentTokenizer(),
            component.rideRepository.get(), dialogHost(), component.timeProvider.get(), component.translationRepository.get())),
        entry(PaymentSuccessViewModel.class,
        () -> new PaymentSuccessViewModel(savedStateHandle, component.timeProvider.get(), component.translationRepository.get())),
        entry(InsufficientFundsViewModel.class,
        () -> new InsufficientFundsViewModel(savedStateHandle, component.timeProvider.get(), component.translationRepository.get())),
        entry(tormevan.app.ui.screens.home.HomeViewModel.class,
        () -> new tormevan.app.ui.screens.home.HomeViewModel(
            component.timeProvider.get(), dialogHost(), accountApi(), userRepository())),
        entry(tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.class,
        () -> new tormevan.app.ui.screens.home.sharing.SharingHomeViewModel(
            component.appStateStore.get(), component.locationObserver.get(), component.vehiclesRepository.get(),
            new settings.RiderSettingsRepository(settings()), component.timeProvider.get(), dialogHost(),
            new settings.UserSettingsRepository(), component.regionRepository.get(), new rides.RideRepository(),
            component.zonesRepository.get(), dialogHost(), new payments.PaymentsRepository(),
            new zones.ZoneRulesRepository(), new rides.RideStatusRepository(),
            component.translationRepository.get(), component.analyticsTracker.get(),
            new app.usecases.VerificationStateHandler(component.timeProvider.get(), sumsubUseCase()))),
        entry(tormevan.app.ui.screens.home.rental.RentalHomeViewModel.class,
        () -> new tormevan.app.ui.screens.home.rental.RentalHomeViewModel(
            savedStateHandle, component.rentalRepository.get(), component.rentalVehicleRepository.get(),
            new rental.RentalSettingsRepository(component.translationRepository.get()), component.modalNavigator.get(),
            component.timeProvider.get(), dialogHost(), component.translationRepository.get(), component.locationObserver.get())),
        entry(tormevan.app.ui.screens.rentalcalendar.CalendarViewModel.class,
        () -> withBase(app.ui.factory.ScreenViewModelFactories.newCalendarViewModel(
            savedStateHandle, auth(), settings(), component.locationProvider.get(), component.rentalRepository.get(), dialogHost()))),
        entry(tormevan.app.ui.screens.rentalcarlist.CarListViewModel.class,
        () -> new tormevan.app.ui.screens.rentalcarlist.CarListViewModel(savedStateHandle, component.timeProvider.get())),
        entry(tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationViewModel.class,
        () -> new tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationViewModel(savedStateHandle, auth(), component.timeProvider.get())),
        entry(tormevan.app.ui.screens.taxischeduledrides.TaxiScheduledRidesViewModel.class,
        () -> new tormevan.app.ui.screens.taxischeduledrides.TaxiScheduledRidesViewModel(
            component.timeProvider.get(), taxi(), dialogHost(), component.translationRepository.get())),
        entry(tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel.class,
        () -> new tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel(
            savedStateHandle, component.timeProvider.get(), taxi(), dialogHost(), component.translationRepository.get())),
        entry(tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel.class,
        () -> new tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel(
            savedStateHandle, auth(), component.timeProvider.get(), dialogHost(), taxi(), component.translationRepository.get())),
        entry(tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel.class,
        () -> new tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel(taxi(), savedStateHandle, component.timeProvider.get())),
        entry(tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel.class,
        () -> new tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel(
            savedStateHandle, auth(), component.timeProvider.get(), taxi(), dialogHost(), component.locationObserver.get(),
            component.translationRepository.get())),
        entry(tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel.class,
        () -> new tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel(
            component.timeProvider.get(), taxi(), dialogHost(), component.translationRepository.get(), component.locationObserver.get())),
        entry(tormevan.app.ui.screens.home.taxi.LookingForTaxiViewModel.class,
        () -> new tormevan.app.ui.screens.home.taxi.LookingForTaxiViewModel(component.timeProvider.get())),
        entry(tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel.class,
        () -> new tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel(
            component.translationRepository.get(), component.timeProvider.get())),
        entry(tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel.class,
        () -> new tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel(
            savedStateHandle, component.translationRepository.get(), component.timeProvider.get(), sumsubUseCase())),
        entry(tormevan.app.ui.screens.scanid.ScanIdViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.scanid.ScanIdViewModel(component.translationRepository.get(), dialogHost()))),
        entry(tormevan.camera.ui.CameraViewModel.class,
        () -> new tormevan.camera.ui.CameraViewModel(component.cameraStateRepository.get(), component.timeProvider.get())),
        entry(tormevan.camera.ui.permission.CameraPermissionRationaleViewModel.class,
        () -> new tormevan.camera.ui.permission.CameraPermissionRationaleViewModel(
            component.translationRepository.get(), component.cameraStateRepository.get())),
        entry(tormevan.camera.ui.nocamera.NoCameraFoundViewModel.class,
        () -> new tormevan.camera.ui.nocamera.NoCameraFoundViewModel(component.translationRepository.get(), component.timeProvider.get())),
        entry(tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel.class,
        () -> new tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel(savedStateHandle, auth(), component.timeProvider.get())),
        entry(tormevan.app.ui.screens.tutorial.TutorialViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.tutorial.TutorialViewModel(savedStateHandle,
            component.retrofit.get().create(tormevan.app.ui.screens.tutorial.TutorialApi.class), dialogHost()))),
        entry(tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel.class,
        () -> new tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel(
            auth(), component.timeProvider.get(), component.locationProvider.get())),
        entry(tormevan.app.ui.screens.vehiclepricing.VehiclePricingViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.vehiclepricing.VehiclePricingViewModel(savedStateHandle,
            component.retrofit.get().create(tormevan.app.data.vehicle.PricingApi.class), dialogHost()))),
        entry(tormevan.app.ui.screens.addoninfo.AddonInfoViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.addoninfo.AddonInfoViewModel(savedStateHandle,
            component.retrofit.get().create(tormevan.app.data.vehicle.PricingApi.class), dialogHost()))),
        entry(tormevan.app.ui.screens.dalletec.DalleTecViewModel.class,
        () -> new tormevan.app.ui.screens.dalletec.DalleTecViewModel(
            savedStateHandle, component.rideRepository.get(), component.timeProvider.get(), component.translationRepository.get())),
        entry(tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel.class, () -> {
          // A block lambda is needed here because the translations repository is set through a
          // setter after the constructor, much as withBase sets its fields.
          tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel viewModel = new tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel(
              savedStateHandle, auth(), component.rideRepository.get(), component.timeProvider.get(), dialogHost());
          viewModel.setTranslationsRepository(component.translationRepository.get());
          // The ViewModel is returned only after the setter has run, so Hilt never receives it
          // without its translations repository.
          return viewModel;
        }),
        entry(tormevan.app.ui.screens.endridephoto.EndRidePhotoViewModel.class,
        () -> withBase(new tormevan.app.ui.screens.endridephoto.EndRidePhotoViewModel(savedStateHandle, auth(), settings(),
            component.locationObserver.get(), dialogHost(), new SharingRepository(component.retrofit.get().create(RideApi.class))))),
        entry(tormevan.app.ui.screens.home.sharing.VehicleCardViewModel.class,
        () -> new tormevan.app.ui.screens.home.sharing.VehicleCardViewModel(component.timeProvider.get(), dialogHost(),
            component.locationObserver.get(), new SharingRepository(component.retrofit.get().create(RideApi.class)),
            component.featureFlags.get(), component.rideHistoryApi.get(),
            new app.usecases.VehicleStatusHandler(component.timeProvider.get(), component.modalNavigator.get()), settings())));
  }

  /**
   * Fixes each pair's type to Class<?> and Provider<ViewModel>, which Map.ofEntries needs to infer
   * one map type; each lambda above becomes a javax.inject.Provider whose get() constructs the
   * ViewModel.
   */
  private static Map.Entry<Class<?>, Provider<ViewModel>> entry(Class<?> key, Provider<ViewModel> provider) {
    // Map.entry throws NullPointerException for a null key or provider.
    return Map.entry(key, provider);
  }

  /**
   * No ViewModel here is built through an assisted factory, so every class in keys() must be
   * served by getHiltViewModelMap instead.
   */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Collections.emptyMap() is immutable, so no entry can be added to it at run time.
    return Collections.emptyMap();
  }
}
