/*
 * Wires the rider app's object graph by hand. Each provider field pairs this component with a
 * numeric id, and SwitchingProvider.get switches on that id to build the object, pulling its
 * dependencies from the component's other provider fields at call time. Network objects form a
 * chain: an OkHttpClient and a Moshi feed NetworkClients, which backs two Retrofit instances, and
 * most API interfaces are created from the main one. Repositories usually combine an API, a
 * RetryPolicy from createRetryPolicy and the IO dispatcher. InjectableApplication creates the
 * component and calls injectApplication, which fills five RiderApplication fields and in doing so
 * builds the main Retrofit chain.
 */
package app.di2;

import kotlinx.coroutines.SupervisorKt;

import android.content.Context;

import ride.status.WalletApi;
import ride.status.WalletRepository;

import com.squareup.moshi.Moshi;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.Collections;
import java.util.Locale;
import java.util.List;
import java.util.Set;

import collections.EmptyItems;

import domain.AuthBase;
import domain.LocationDao;
import domain.RegistrationBase;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import tormevan.app.RiderApplication;
import tormevan.app.data.support.CallSupportScreenItem;
import tormevan.app.data.support.ChatSupportScreenItem;
import tormevan.app.data.support.EmailSupportScreenItem;
import tormevan.app.data.support.TutorialSupportScreenItem;
import tormevan.app.data.support.WebSupportScreenItem;
import tormevan.app.database.RiderAppDatabase;
import tormevan.app.location.RiderLocationObserver;
import tormevan.core.OpenAppObserver;
import tormevan.core.RotationVectorSensorObserver;
import tormevan.core.data.DialogIcon;
import tormevan.core.location.LocationObserverBase;

import api.ApiModule;

import stripe.StripeApi;
import stripe.StripeRepository;


import app.map.coroutines.VehicleMapState;
import app.sumsub.SumsubApi;
import app.sumsub.SumsubRepository;
import app.support.BaseSupportScreenItem;
import app.support.UnknownSupportScreenItem;
import app.support.SupportItemType;
import app.support.SupportTicketApi;
import app.ui.factory.UtilModule;

import appcontext.ContextModule;
import base.KeyValueStore;
import billing.PaymentApi;
import booking.BookingApi;
import booking.LocationPermissions;
import checks.NullChecks;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableSet;
import retrofit2.converter.moshi.MoshiConverterFactory;
import corruption.IgnoringCorruptionHandler;
import datastore.FileBackedStore;
import datastore.MigrationInitializer;
import androidx.datastore.core.DataStore;
import kotlinx.coroutines.CoroutineDispatcher;
import favorites.FavoritesDao;
import geocoding.GeocoderApi;
import inject.InstanceProvider;
import jsonenums.FallbackEnumAdapter;
import jsonpoly.FallbackAdapter;
import jsonpoly.SubtypeAdapterFactory;
import migrations.FifthMigration;
import migrations.FirstMigration;
import migrations.FourthMigration;
import migrations.SecondMigration;
import migrations.SeventhMigration;
import migrations.SixthMigration;
import migrations.ThirdMigration;
import network.NetworkClients;
import notifications.NotificationApi;
import notifications.NotificationRepository;
import notifications.NotificationService;
import offers.OffersApi;
import paymentmethods.PaymentMethodApi;
import paymentmethods.PaymentMethodRepository;
import platform.ConnectivityMonitor;
import navigation.Navigator;
import prefstore.CheckedFileProducer;
import androidx.datastore.preferences.core.Preferences;
import prefstore.PreferenceStore;
import promo.PaymentRepository;
import promo.PromoApi;
import providers.NetworkModule;
import providers.PreferencesFileSupplier;
import retry.RetryPolicy;
import rider.AccountApi;
import rider.AuthRepository;
import rider.LocationRepository;
import rider.RegistrationConfig;
import rider.TripRepository;
import routes.DialogIconAdapters;
import routes.RouteCache;
import routes.RouteRepository;
import kotlinx.coroutines.CoroutineScope;
import session.SessionStore;
import settings.SettingsSource;
import settings.SettingsStore;
import androidx.room.RoomDatabase;
import androidx.room.Room;
import support.DeviceInfoProvider;
import support.SupportApi;
import translation.TranslationApi;
import translation.TranslationRepository;
import analytics.AnalyticsTracker;
import vehicles.EngineType;
import vehicles.VehicleApi;
import vehicles.VehicleType;
import zones.ZoneApi;
import translation.TranslationApi;
import translation.TranslationRepository;

/**
 * Extending AppComponentBase obliges this class to supply injectApplication, the fragment-context
 * flag set and the retained-component builder, which are overridden below.
 */
public final class AppComponent extends AppComponentBase {
  /**
   * Read only by the getClass() null guard in case 1; the OkHttpClient there is built without it.
   */
  public final NetworkModule networkModule;

  /**
   * The same object as this, handed to RetainedComponentBuilder.
   */
  public final AppComponent self = this;

  /**
   * Supplies the Android Context read by cases 0, 4, 5, 11, 17, 18, 20, 21, 120 and 133; most of
   * them run it through NullChecks first.
   */
  public final ContextModule appContextModule;

  /**
   * Touched only by the getClass() null guards in cases 10 and 13.
   */
  public final UtilModule utilModule;

  /**
   * None of its methods are called here; the API and Retrofit cases only null-guard it with
   * getClass().
   */
  public final ApiModule activityModule;

  /**
   * Id 1; KeyValueStore (case 0) and RouteRepository (case 9) take their client from it.
   */
  public final InstanceProvider<OkHttpClient> okHttpClient;

  /**
   * Id 0, assigned to RiderApplication.keyValueStore during injection.
   */
  public final InstanceProvider<KeyValueStore> keyValueStore;

  /**
   * Yields the preferences DataStore of case 4, whose only reader here is case 3, which puts it
   * into the tracker's store field.
   */
  public final InstanceProvider<DataStore<Preferences>> requestQueue;

  /**
   * Yields the AnalyticsTracker of case 3, which also serves as the SettingsSource for RouteCache,
   * RouteRepository, AuthRepository and FleetRepository and is injected as
   * RiderApplication.pushListener.
   */
  public final InstanceProvider<AnalyticsTracker> locationProvider;

  /**
   * Id 9, consumed by NetworkClients in case 8.
   */
  public final InstanceProvider<RouteRepository> routeRepository;

  /**
   * Id 10; read by NetworkClients, DeviceInfoProvider, WalletRepository and every Room migration
   * in case 17.
   */
  public final InstanceProvider<Moshi> moshi;

  /**
   * Both Retrofit cases (7 and 42) take their OkHttpClient and JSON mapper from this object rather
   * than from the okHttpClient and moshi fields.
   */
  public final InstanceProvider<NetworkClients> networkClients;

  /**
   * The main Retrofit (id 7), from which most API interfaces are created.
   */
  public final InstanceProvider<Retrofit> retrofit;

  /**
   * Yields AccountApi (case 6), shared by TripRepository, AuthRepository, LocationRepository and
   * RegistrationConfig.
   */
  public final InstanceProvider<AccountApi> sessionStore;

  public final InstanceProvider<SupportApi> supportApi;

  /**
   * Yields the SessionStore of case 13, injected as RiderApplication.deepLinkHandler.
   */
  public final InstanceProvider<SessionStore> featureFlags;

  /**
   * Yields the Navigator of case 14, passed to createRetryPolicy, OpenAppObserver and
   * DeviceInfoProvider.
   */
  public final InstanceProvider<Navigator> timeProvider;

  /**
   * Yields the DeviceInfoProvider of case 11, the first argument of every RetryPolicy built by
   * createRetryPolicy.
   */
  public final InstanceProvider<DeviceInfoProvider> supportService;

  public final InstanceProvider<TripRepository> tripRepository;

  public final InstanceProvider<OpenAppObserver> openAppObserver;

  /**
   * The Room database of case 17; the DAO cases 16, 24 and 46 each read it.
   */
  public final InstanceProvider<RiderAppDatabase> appDatabase;

  public final InstanceProvider<LocationDao> locationDao;

  /**
   * Yields the AuthRepository of case 15, injected as RiderApplication.sdkSettings.
   */
  public final InstanceProvider<AuthRepository> trackingService;

  public final InstanceProvider<RotationVectorSensorObserver> rotationSensorObserver;

  /**
   * Yields the VehicleMapState of case 19.
   */
  public final InstanceProvider<VehicleMapState> analyticsTracker;

  public final InstanceProvider<LocationRepository> locationRepositoryProvider;

  public final InstanceProvider<RiderLocationObserver> locationObserver;

  /**
   * Yields RegistrationConfig from case 22.
   */
  public final InstanceProvider<RegistrationConfig> sessionSync;

  public final InstanceProvider<ZoneApi> zoneApi;

  /**
   * Yields the LocationPermissions object taken from the database in case 24.
   */
  public final InstanceProvider<LocationPermissions> bookingDao;

  public final InstanceProvider<PaymentApi> paymentApi;

  public final InstanceProvider<WalletApi> walletApi;

  public final InstanceProvider<WalletRepository> walletRepository;

  /**
   * Yields StripeApi (case 29), the API behind rideRepository.
   */
  public final InstanceProvider<StripeApi> rideApi;

  /**
   * Yields StripeRepository (case 28).
   */
  public final InstanceProvider<StripeRepository> rideRepository;

  public final InstanceProvider<VehicleApi> vehicleApi;

  public final InstanceProvider<ConnectivityMonitor> connectivityMonitor;

  public final InstanceProvider<GeocoderApi> geocoder;

  /**
   * Yields SumsubApi (case 34), read by pricingRepository.
   */
  public final InstanceProvider<SumsubApi> pricingApi;

  public final InstanceProvider<SumsubRepository> pricingRepository;

  public final InstanceProvider<PaymentMethodApi> paymentMethodApi;

  /**
   * Yields PaymentMethodRepository (case 35), built over paymentMethodApi.
   */
  public final InstanceProvider<PaymentMethodRepository> paymentRepository;

  public final InstanceProvider<NotificationApi> notificationApi;

  public final InstanceProvider<NotificationRepository> notificationRepository;

  public final InstanceProvider<NotificationService> notificationService;

  /**
   * The second Retrofit (id 42); PromoApi in case 41 is the only API created from it.
   */
  public final InstanceProvider<Retrofit> paymentRetrofit;

  public final InstanceProvider<PromoApi> promoApi;

  /**
   * Yields PaymentRepository (case 40), built over PromoApi.
   */
  public final InstanceProvider<PaymentRepository> promoRepository;

  public final InstanceProvider<OffersApi> offersApi;

  public final InstanceProvider<BookingApi> bookingApi;

  public final InstanceProvider<SupportTicketApi> supportTicketApi;

  public final InstanceProvider<FavoritesDao> favoritesDao;

  public final InstanceProvider<TranslationRepository> translationRepository;
  public final InstanceProvider<vehicles.VehiclesRepository> vehiclesRepository;
  public final InstanceProvider<appstate.AppStateStore> appStateStore;
  public final InstanceProvider<region.RegionRepository> regionRepository;
  public final InstanceProvider<zones.ZonesRepository> zonesRepository;

  public final InstanceProvider<subscription.SubscriptionApi> subscriptionApi;

  public final InstanceProvider<tormevan.app.data.loyalty.LoyaltyApi> loyaltyApi;
  public final InstanceProvider<tormevan.app.data.ridehistory.RideHistoryApi> rideHistoryApi;

  public final InstanceProvider<tormevan.app.data.ridehistory.FileDownloader> fileDownloader;

  public final InstanceProvider<tormevan.app.data.user.FleetRepository> fleetRepository;

  public final InstanceProvider<tormevan.app.data.support.SupportScreenRepository> supportScreenRepository;

  public final InstanceProvider<rental.RentalApi> rentalApi;

  public final InstanceProvider<rental.RentalRepository> rentalRepository;

  public final InstanceProvider<rental.RentalVehicleRepository> rentalVehicleRepository;

  public final InstanceProvider<rental.ModalNavigator> modalNavigator;

  public final InstanceProvider<ride.status.RideRepository> taxiRideRepository;

  /**
   * Yields the StateRepository of case 120.
   */
  public final InstanceProvider<config.StateRepository> cameraStateRepository;

  /**
   * The four modules must be stored before any provider is asked for an object, because the cases
   * reach them through component.
   */
  public AppComponent(
      ContextModule appContextModuleParam,
      ApiModule activityModuleParam,
      UtilModule utilModuleParam,
      NetworkModule networkModuleParam) {

    this.appContextModule = appContextModuleParam;
    this.networkModule = networkModuleParam;
    this.activityModule = activityModuleParam;
    this.utilModule = utilModuleParam;
    // Each provider carries the id of the case in SwitchingProvider.get that builds its object, so
    // an id and a field's declared type must agree; the casts in get() are unchecked, and a
    // mismatch surfaces as ClassCastException in the caller.
    this.okHttpClient = UnitConverter.provider(this, 1);
    this.keyValueStore = UnitConverter.provider(this, 0);
    this.requestQueue = UnitConverter.provider(this, 4);
    this.locationProvider = UnitConverter.provider(this, 3);
    this.routeRepository = UnitConverter.provider(this, 9);
    this.moshi = UnitConverter.provider(this, 10);
    this.networkClients = UnitConverter.provider(this, 8);
    this.retrofit = UnitConverter.provider(this, 7);
    this.sessionStore = UnitConverter.provider(this, 6);
    this.supportApi = UnitConverter.provider(this, 12);
    this.featureFlags = UnitConverter.provider(this, 13);
    this.timeProvider = UnitConverter.provider(this, 14);
    this.supportService = UnitConverter.provider(this, 11);
    this.tripRepository = UnitConverter.provider(this, 5);
    this.openAppObserver = UnitConverter.provider(this, 2);
    this.appDatabase = UnitConverter.provider(this, 17);
    this.locationDao = UnitConverter.provider(this, 16);
    this.trackingService = UnitConverter.provider(this, 15);
    this.rotationSensorObserver = UnitConverter.provider(this, 18);
    this.analyticsTracker = UnitConverter.provider(this, 19);
    this.locationRepositoryProvider = UnitConverter.provider(this, 21);
    this.locationObserver = UnitConverter.provider(this, 20);
    this.sessionSync = UnitConverter.provider(this, 22);
    this.zoneApi = UnitConverter.provider(this, 23);
    this.bookingDao = UnitConverter.provider(this, 24);
    this.paymentApi = UnitConverter.provider(this, 25);
    this.walletApi = UnitConverter.provider(this, 27);
    this.walletRepository = UnitConverter.provider(this, 26);
    this.rideApi = UnitConverter.provider(this, 29);
    this.rideRepository = UnitConverter.provider(this, 28);
    this.vehicleApi = UnitConverter.provider(this, 30);
    this.connectivityMonitor = UnitConverter.provider(this, 31);
    this.geocoder = UnitConverter.provider(this, 32);
    this.pricingApi = UnitConverter.provider(this, 34);
    this.pricingRepository = UnitConverter.provider(this, 33);
    this.paymentMethodApi = UnitConverter.provider(this, 36);
    this.paymentRepository = UnitConverter.provider(this, 35);
    this.notificationApi = UnitConverter.provider(this, 39);
    this.notificationRepository = UnitConverter.provider(this, 38);
    this.notificationService = UnitConverter.provider(this, 37);
    this.paymentRetrofit = UnitConverter.provider(this, 42);
    this.promoApi = UnitConverter.provider(this, 41);
    this.promoRepository = UnitConverter.provider(this, 40);
    this.offersApi = UnitConverter.provider(this, 43);
    this.bookingApi = UnitConverter.provider(this, 44);
    this.supportTicketApi = UnitConverter.provider(this, 45);
    this.favoritesDao = UnitConverter.provider(this, 46);
    this.translationRepository = UnitConverter.provider(this, 47);
    // Ids are not contiguous: 108, 109, 120 and 132 to 135 sit apart from the 0 to 51 block and
    // the rental ids 72 to 75 and 84, each with its own case.
    this.subscriptionApi = UnitConverter.provider(this, 108);
    this.loyaltyApi = UnitConverter.provider(this, 109);
    this.rideHistoryApi = UnitConverter.provider(this, 132);
    this.fileDownloader = UnitConverter.provider(this, 133);
    this.fleetRepository = UnitConverter.provider(this, 134);
    this.supportScreenRepository = UnitConverter.provider(this, 135);
    this.vehiclesRepository = UnitConverter.provider(this, 48);
    this.appStateStore = UnitConverter.provider(this, 49);
    this.regionRepository = UnitConverter.provider(this, 50);
    this.zonesRepository = UnitConverter.provider(this, 51);
    this.rentalApi = UnitConverter.provider(this, 72);
    this.rentalRepository = UnitConverter.provider(this, 73);
    this.rentalVehicleRepository = UnitConverter.provider(this, 74);
    this.modalNavigator = UnitConverter.provider(this, 75);
    this.taxiRideRepository = UnitConverter.provider(this, 84);
    this.cameraStateRepository = UnitConverter.provider(this, 120);
  }

  /**
   * These raw-typed static accessors add no logic; each returns the very provider object held in
   * the named field.
   */
  public static InstanceProvider promoRepositoryOf(AppComponent component) {
    return component.promoRepository;
  }

  public static InstanceProvider paymentRepositoryOf(AppComponent component) {
    return component.paymentRepository;
  }

  public static InstanceProvider analyticsTrackerOf(AppComponent component) {
    return component.analyticsTracker;
  }

  public static InstanceProvider timeProviderOf(AppComponent component) {
    return component.timeProvider;
  }

  public static InstanceProvider rideRepositoryOf(AppComponent component) {
    return component.rideRepository;
  }

  public static InstanceProvider featureFlagsOf(AppComponent component) {
    return component.featureFlags;
  }

  public static InstanceProvider locationProviderOf(AppComponent component) {
    return component.locationProvider;
  }

  public static InstanceProvider locationRepositoryProviderOf(AppComponent component) {
    return component.locationRepositoryProvider;
  }

  public static InstanceProvider trackingServiceOf(AppComponent component) {
    return component.trackingService;
  }

  public static InstanceProvider locationObserverOf(AppComponent component) {
    return component.locationObserver;
  }

  public static InstanceProvider sessionSyncOf(AppComponent component) {
    return component.sessionSync;
  }

  public static InstanceProvider walletRepositoryOf(AppComponent component) {
    return component.walletRepository;
  }

  public static InstanceProvider connectivityMonitorOf(AppComponent component) {
    return component.connectivityMonitor;
  }

  public static InstanceProvider supportServiceOf(AppComponent component) {
    return component.supportService;
  }

  /**
   * Builds a new RetryPolicy on every call from the DeviceInfoProvider and Navigator providers.
   * Cases 5, 21, 26, 28, 33, 35, 38 and 40 each call it, so every one of those repositories
   * receives its own policy object.
   */
  public static RetryPolicy createRetryPolicy(AppComponent component) {
    return new RetryPolicy(component.supportService.get(), component.timeProvider.get());
  }

  /**
   * Each get() runs that provider's build chain: openAppObserver pulls tripRepository, which needs
   * AccountApi, the main Retrofit, NetworkClients, RouteRepository and Moshi, so injection builds
   * most of the network stack. InjectableApplication calls this once, guarded by its injected
   * flag.
   */
  @Override
  public final void injectApplication(RiderApplication injectableApp) {
    injectableApp.keyValueStore = keyValueStore.get();
    injectableApp.openAppObserver = openAppObserver.get();
    injectableApp.deepLinkHandler = featureFlags.get();
    injectableApp.sdkSettings = trackingService.get();
    injectableApp.pushListener = locationProvider.get();
  }

  /**
   * An empty set supplies no value for the fragment-context flag, so the library's default setting
   * applies.
   */
  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.of();
  }

  /**
   * The builder receives this component through self, so the retained scope is created around the
   * same app-level providers.
   */
  @Override
  public final RetainedComponentBuilder retainedComponentBuilder() {
    return new RetainedComponentBuilder(self);
  }

  /**
   * A single provider type serves every binding; providerId selects which case of get() runs.
   */
  public static final class SwitchingProvider<T> implements InstanceProvider<T> {
    public final AppComponent component;

    public final int providerId;

    public SwitchingProvider(AppComponent component, int providerId) {
      this.component = component;
      this.providerId = providerId;
    }

    /**
     * Builds a new object on every call, because no case stores its result, and it reads
     * dependencies from the component's provider fields at the moment of the call. An id with no
     * case throws AssertionError carrying that id.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (providerId) {
        // The OkHttpClient is obtained from id 1 before KeyValueStore is constructed, so building
        // the store also builds the client.
        case 0: { // KeyValueStore
          Context context = component.appContextModule.context;
          NullChecks.requireNonNull(context);
          OkHttpClient client = component.okHttpClient.get();
          return (T) new KeyValueStore(context, client);
        }

        case 1: { // okhttp3.OkHttpClient
          // Calling getClass() on the module acts only as a null check, throwing
          // NullPointerException if networkModule is null; the client uses the builder's defaults.
          component.networkModule.getClass();
          OkHttpClient client = new OkHttpClient.Builder().build();
          NullChecks.requireNonNull(client);
          return (T) client;
        }

        case 2: // tormevan.core.OpenAppObserver
        return (T) new OpenAppObserver(
            component.locationProvider.get(),
            component.tripRepository.get(),
            component.timeProvider.get());

        case 3: { // AnalyticsTracker
          // The object is an AnalyticsTracker held as a SettingsStore so that its store field can
          // be set; that field receives the preferences DataStore from case 4.
          SettingsStore settingsStore = new AnalyticsTracker();
          settingsStore.store = component.requestQueue.get();
          return (T) settingsStore;
        }

        case 4: { // Store<PreferenceMap>
          Context context = component.appContextModule.context;
          NullChecks.requireNonNull(context);
          PreferencesFileSupplier fileSupplier = new PreferencesFileSupplier(context);
          EmptyItems noMigrations = EmptyItems.INSTANCE;
          // Store work runs on a scope over the IO dispatcher with a SupervisorJob, so one failing
          // child coroutine does not cancel the scope or its other children.
          CoroutineScope taskScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
          CheckedFileProducer fileProducer = new CheckedFileProducer(fileSupplier);
          IgnoringCorruptionHandler corruptionHandler = new IgnoringCorruptionHandler<>();
          // The only initializer is given EmptyItems.INSTANCE as its migration list, so this store
          // declares no migrations of its own.
          List initializers = Collections.singletonList(new MigrationInitializer(noMigrations, null));
          FileBackedStore fileStore = new FileBackedStore<>(fileProducer, initializers, corruptionHandler, taskScope);
          return (T) new PreferenceStore(fileStore);
        }

        case 5: { // TripRepository
          Context context = component.appContextModule.context;
          NullChecks.requireNonNull(context);
          AccountApi accountApi = component.sessionStore.get();
          // TripRepository gets a freshly built RetryPolicy plus the shared AccountApi.
          RetryPolicy retryPolicy = AppComponent.createRetryPolicy(component);
          // Dispatchers.getIO() returns the shared IO dispatcher of kotlinx.coroutines, so every
          // repository in this switch that takes a dispatcher gets the same one.
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new TripRepository(context, accountApi, retryPolicy, dispatcher);
        }

        case 6: { // AccountApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          // Retrofit.create returns a proxy that implements AccountApi with the main Retrofit's
          // base URL, client and Moshi converter.
          return (T) restClient.create(AccountApi.class);
        }

        case 7: { // RestClient
          ApiModule apiModule = component.activityModule;
          // Cases 7 and 42 are built identically except for the base URL they resolve.
          NetworkClients clients = component.networkClients.get();
          apiModule.getClass();
          OkHttpClient client = clients.client;
          Retrofit.Builder builder = new Retrofit.Builder();
          Moshi jsonMapper = clients.jsonMapper;
          builder.addConverterFactory(MoshiConverterFactory.create(jsonMapper));
          // The base URL first passes through rest.BaseUrls.resolve; Retrofit rejects a base URL
          // that does not end in "/", so the resolved value must keep the trailing slash.
          builder.baseUrl(rest.BaseUrls.resolve("https://app.service.example/api/v1/"));
          builder.client(client);
          return (T) builder.build();
        }

        // NetworkClients is built from the RouteRepository, the AnalyticsTracker and the Moshi of
        // id 10, and both Retrofit cases read its client and jsonMapper.
        case 8: // NetworkClients
        return (T) new NetworkClients(
            component.routeRepository.get(),
            component.locationProvider.get(),
            component.moshi.get());

        case 9: { // RouteRepository
          SettingsSource settingsForCache = component.locationProvider.get();
          // RouteCache and RouteRepository each get the AnalyticsTracker as their SettingsSource
          // through separate get() calls on the same provider.
          RouteCache routeCache = new RouteCache(settingsForCache);
          SettingsSource settingsForRoutes = component.locationProvider.get();
          OkHttpClient client = component.okHttpClient.get();
          return (T) new RouteRepository(routeCache, settingsForRoutes, client);
        }

        case 10: { // JsonMapper
          component.utilModule.getClass();
          // The DialogIcon subtype factory is added first, and Moshi consults factories in the
          // order they were added when it looks for an adapter.
          SubtypeAdapterFactory<DialogIcon> dialogIconFactory = DialogIconAdapters.FACTORY;
          Moshi.Builder builder = new Moshi.Builder();
          builder.add(DialogIconAdapters.FACTORY);
          Class<VehicleType> vehicleTypeClass = VehicleType.class;
          // The first FallbackEnumAdapter for each enum is made only so that its enumType can be
          // read. The adapter actually registered is a second one built with a fallback constant
          // and true: SIMPLE for VehicleType, ELECTRIC for EngineType and Unknown for
          // SupportItemType.
          FallbackEnumAdapter vehicleTypeAdapter = new FallbackEnumAdapter<>(VehicleType.class, null, false);
          VehicleType vehicleTypeFallback = VehicleType.SIMPLE;
          Class vehicleTypeEnum = vehicleTypeAdapter.enumType;
          builder.add(vehicleTypeClass, new FallbackEnumAdapter<>(vehicleTypeEnum, vehicleTypeFallback, true));
          Class<EngineType> engineTypeClass = EngineType.class;
          FallbackEnumAdapter engineTypeAdapter = new FallbackEnumAdapter<>(EngineType.class, null, false);
          EngineType engineTypeFallback = EngineType.ELECTRIC;
          Class engineTypeEnum = engineTypeAdapter.enumType;
          builder.add(engineTypeClass, new FallbackEnumAdapter<>(engineTypeEnum, engineTypeFallback, true));
          Class<SupportItemType> itemTypeClass = SupportItemType.class;
          FallbackEnumAdapter itemTypeAdapter = new FallbackEnumAdapter<>(SupportItemType.class, null, false);
          SupportItemType itemTypeFallback = SupportItemType.Unknown;
          Class itemTypeEnum = itemTypeAdapter.enumType;
          builder.add(itemTypeClass, new FallbackEnumAdapter<>(itemTypeEnum, itemTypeFallback, true));
          // Pairs five support item classes with the codes of their SupportItemType as labels
          // under the BaseSupportScreenItem base type.
          SubtypeAdapterFactory itemFactory = SubtypeAdapterFactory.of(BaseSupportScreenItem.class)
              .withSubtype(TutorialSupportScreenItem.class, SupportItemType.Tutorial.getCode())
              .withSubtype(WebSupportScreenItem.class, SupportItemType.Web.getCode())
              .withSubtype(EmailSupportScreenItem.class, SupportItemType.Email.getCode())
              .withSubtype(ChatSupportScreenItem.class, SupportItemType.Chat.getCode())
              .withSubtype(CallSupportScreenItem.class, SupportItemType.Call.getCode());
          // The registered factory is rebuilt from the first one's base type, label key, labels
          // and subtypes, together with a FallbackAdapter that holds
          // UnknownSupportScreenItem.INSTANCE.
          UnknownSupportScreenItem fallback = UnknownSupportScreenItem.INSTANCE;
          FallbackAdapter fallbackAdapter = new FallbackAdapter(itemFactory, fallback);
          Class baseType = itemFactory.baseType;
          String labelKey = itemFactory.labelKey;
          List labels = itemFactory.labels;
          List subtypes = itemFactory.subtypes;
          builder.add(new SubtypeAdapterFactory<>(baseType, labelKey, labels, subtypes, fallbackAdapter));
          return (T) builder.build();
        }

        case 11: { // DeviceInfoProvider
          Context context = component.appContextModule.context;
          NullChecks.requireNonNull(context);
          // Because createRetryPolicy reads this provider, building any retry-policy repository
          // also builds SupportApi and therefore the main Retrofit.
          SupportApi supportApiInstance = component.supportApi.get();
          AnalyticsTracker tracker = component.locationProvider.get();
          SessionStore sessionStoreInstance = component.featureFlags.get();
          Moshi jsonMapper = component.moshi.get();
          Navigator navigator = component.timeProvider.get();
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new DeviceInfoProvider(context, supportApiInstance, tracker, sessionStoreInstance, jsonMapper, navigator, dispatcher);
        }

        case 12: { // SupportApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(SupportApi.class);
        }

        case 13: { // SessionStore
          component.utilModule.getClass();
          return (T) new SessionStore();
        }

        case 14: // Navigator
        return (T) new Navigator();

        case 15: { // AuthRepository
          AccountApi accountApi = component.sessionStore.get();
          // AuthRepository is held as AuthBase so that dispatcher, settings and locationDao can be
          // set after construction; the object is returned only once all three are assigned.
          AuthBase auth = new AuthRepository(accountApi);
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          auth.dispatcher = dispatcher;
          auth.settings = component.locationProvider.get();
          // locationDao comes from the Room database, so building AuthRepository also builds the
          // database of case 17.
          auth.locationDao = component.locationDao.get();
          return (T) auth;
        }

        case 16: { // LocationDao
          // The DAO is taken from the database built by case 17.
          LocationDao dao = component.appDatabase.get().locationDao();
          NullChecks.requireNonNull(dao);
          return (T) dao;
        }

        case 17: { // tormevan.app.database.RiderAppDatabase
          Context context = component.appContextModule.context;
          NullChecks.requireNonNull(context);
          Moshi jsonMapper = component.moshi.get();
          // Room.databaseBuilder fixes the database class and file name, and the Moshi of id 10
          // goes to every migration.
          RoomDatabase.Builder builder = Room.databaseBuilder(context, RiderAppDatabase.class, "atommobility.db");
          // Room chooses migrations by their start and end versions, so the order of these
          // addMigrations calls does not decide the order in which they run.
          builder.addMigrations(new FirstMigration(jsonMapper));
          builder.addMigrations(new FifthMigration(jsonMapper));
          builder.addMigrations(new SeventhMigration(jsonMapper));
          builder.addMigrations(new SecondMigration(jsonMapper));
          builder.addMigrations(new ThirdMigration(jsonMapper));
          builder.addMigrations(new SixthMigration(jsonMapper));
          builder.addMigrations(new FourthMigration(jsonMapper));
          return (T) builder.build();
        }

        case 18: { // tormevan.core.RotationVectorSensorObserver
          Context context = component.appContextModule.context;
          NullChecks.requireNonNull(context);
          return (T) new RotationVectorSensorObserver(context);
        }

        case 19: // VehicleMapState
        return (T) new VehicleMapState();

        case 20: { // tormevan.app.location.RiderLocationObserver
          LocationRepository repository = component.locationRepositoryProvider.get();
          // The observer is held as LocationObserverBase so that scope (given the IO dispatcher)
          // and context can be set after construction.
          LocationObserverBase base = new RiderLocationObserver(repository);
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          base.scope = dispatcher;
          Context context = component.appContextModule.context;
          NullChecks.requireNonNull(context);
          base.context = context;
          return (T) base;
        }

        case 21: { // LocationRepository
          Context context = component.appContextModule.context;
          NullChecks.requireNonNull(context);
          AccountApi accountApi = component.sessionStore.get();
          // LocationRepository takes the same arguments in the same order as TripRepository in
          // case 5.
          RetryPolicy retryPolicy = AppComponent.createRetryPolicy(component);
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new LocationRepository(context, accountApi, retryPolicy, dispatcher);
        }

        case 22: { // RegistrationConfig
          AccountApi accountApi = component.sessionStore.get();
          // Held as RegistrationBase so that its dispatcher field can be set after construction.
          RegistrationBase registration = new RegistrationConfig(accountApi);
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          registration.dispatcher = dispatcher;
          return (T) registration;
        }

        case 23: { // ZoneApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(ZoneApi.class);
        }

        case 24: { // LocationPermissions
          LocationPermissions permissions = component.appDatabase.get().locationPermissions();
          NullChecks.requireNonNull(permissions);
          return (T) permissions;
        }

        case 25: { // PaymentApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(PaymentApi.class);
        }

        case 26: { // WalletRepository
          // Of the repositories given a RetryPolicy, this is the only one that also receives
          // Moshi.
          WalletApi walletApiInstance = component.walletApi.get();
          RetryPolicy retryPolicy = AppComponent.createRetryPolicy(component);
          Moshi jsonMapper = component.moshi.get();
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new WalletRepository(walletApiInstance, retryPolicy, jsonMapper, dispatcher);
        }

        case 27: { // WalletApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(WalletApi.class);
        }

        case 28: { // StripeRepository
          StripeApi stripeApi = component.rideApi.get();
          RetryPolicy retryPolicy = AppComponent.createRetryPolicy(component);
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new StripeRepository(stripeApi, retryPolicy, dispatcher);
        }

        case 29: { // StripeApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(StripeApi.class);
        }

        case 30: { // VehicleApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(VehicleApi.class);
        }

        case 31: // ConnectivityMonitor
        return (T) new ConnectivityMonitor();

        case 32: { // GeocoderApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(GeocoderApi.class);
        }

        case 33: { // SumsubRepository
          SumsubApi sumsubApi = component.pricingApi.get();
          RetryPolicy retryPolicy = AppComponent.createRetryPolicy(component);
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new SumsubRepository(sumsubApi, retryPolicy, dispatcher);
        }

        case 34: { // SumsubApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(SumsubApi.class);
        }

        case 35: { // PaymentMethodRepository
          PaymentMethodApi methodApi = component.paymentMethodApi.get();
          RetryPolicy retryPolicy = AppComponent.createRetryPolicy(component);
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new PaymentMethodRepository(methodApi, retryPolicy, dispatcher);
        }

        case 36: { // PaymentMethodApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(PaymentMethodApi.class);
        }

        // NotificationService sits on NotificationRepository (id 38), which sits on
        // NotificationApi (id 39).
        case 37: { // NotificationService
          NotificationRepository repository = component.notificationRepository.get();
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new NotificationService(repository, dispatcher);
        }

        case 38: { // NotificationRepository
          NotificationApi api = component.notificationApi.get();
          RetryPolicy retryPolicy = AppComponent.createRetryPolicy(component);
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new NotificationRepository(api, retryPolicy, dispatcher);
        }

        case 39: { // NotificationApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(NotificationApi.class);
        }

        case 40: { // PaymentRepository
          // PaymentRepository is built over PromoApi, which is created from the payments Retrofit
          // of case 42, not the main one.
          PromoApi api = component.promoApi.get();
          RetryPolicy retryPolicy = AppComponent.createRetryPolicy(component);
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          NullChecks.requireNonNull(dispatcher);
          return (T) new PaymentRepository(api, retryPolicy, dispatcher);
        }

        case 41: { // PromoApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.paymentRetrofit.get();
          apiModule.getClass();
          return (T) restClient.create(PromoApi.class);
        }

        // Built the same way as case 7 but with its own base URL.
        case 42: { // RestClient for payments
          ApiModule apiModule = component.activityModule;
          NetworkClients clients = component.networkClients.get();
          apiModule.getClass();
          OkHttpClient client = clients.client;
          Retrofit.Builder builder = new Retrofit.Builder();
          Moshi jsonMapper = clients.jsonMapper;
          builder.addConverterFactory(MoshiConverterFactory.create(jsonMapper));
          builder.baseUrl(rest.BaseUrls.resolve("https://payments.service.example/api/v1/"));
          builder.client(client);
          return (T) builder.build();
        }

        case 43: { // OffersApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(OffersApi.class);
        }

        case 44: { // BookingApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(BookingApi.class);
        }

        case 45: { // SupportTicketApi
          ApiModule apiModule = component.activityModule;
          Retrofit restClient = component.retrofit.get();
          apiModule.getClass();
          return (T) restClient.create(SupportTicketApi.class);
        }

        case 46: { // FavoritesDao
          FavoritesDao dao = component.appDatabase.get().favoritesDao();
          NullChecks.requireNonNull(dao);
          return (T) dao;
        }

        case 47: { // TranslationRepository, in the device's language until another is chosen
          Retrofit restClient = component.retrofit.get();
          // The language is read once, when this case runs; a device set to French yields "fr",
          // and a later locale change does not alter a repository that has already been built.
          return (T) new TranslationRepository(restClient.create(TranslationApi.class), Locale.getDefault().getLanguage());
        }
        case 108: // SubscriptionApi
          // These APIs are created straight from the main Retrofit, without the module getClass()
          // guard used in the earlier API cases.
          return (T) component.retrofit.get().create(subscription.SubscriptionApi.class);

        case 109: // LoyaltyApi
          return (T) component.retrofit.get().create(tormevan.app.data.loyalty.LoyaltyApi.class);

        case 132: // RideHistoryApi
          return (T) component.retrofit.get().create(tormevan.app.data.ridehistory.RideHistoryApi.class);
        case 133: // FileDownloader: invoices into the cache, shared through the FileProvider
          return (T) new tormevan.app.data.ridehistory.FileDownloader(component.appContextModule.context, component.rideHistoryApi.get());
        case 134: // FleetRepository, in the preferences file that AnalyticsTracker (id 3) uses
          return (T) new tormevan.app.data.user.FleetRepository(component.locationProvider.get());
        case 135: // SupportScreenRepository
          return (T) new tormevan.app.data.support.SupportScreenRepository(component.supportTicketApi.get());
        case 48: // VehiclesRepository: the sharing vehicles, rides and reservation
          return (T) new vehicles.VehiclesRepository(component.vehicleApi.get());
        case 49: // AppStateStore: the stored zones' version and hash
          return (T) new appstate.AppStateStore();
        case 50: // RegionRepository
          return (T) new region.RegionRepository(component.zoneApi.get());
        case 51: // ZonesRepository
          // ZonesRepository combines ZoneApi, AppStateStore and RegionRepository; RegionRepository
          // is built from the same ZoneApi provider.
          return (T) new zones.ZonesRepository(component.zoneApi.get(), component.appStateStore.get(), component.regionRepository.get());
        case 72: // rental.RentalApi
        return (T) component.retrofit.get().create(rental.RentalApi.class);

        case 73: // rental.RentalRepository, which keeps the rental zones
        // RentalRepository and RentalVehicleRepository each take the RentalApi of id 72.
        return (T) new rental.RentalRepository(component.rentalApi.get());

        case 74: // rental.RentalVehicleRepository
        return (T) new rental.RentalVehicleRepository(component.rentalApi.get());

        case 75: // rental.ModalNavigator, the modal over the home
        return (T) new rental.ModalNavigator();
        case 84: // RideRepository: the taxi's places, classes, rides and scheduled rides
        // TaxiApi has no provider field; it is created from the main Retrofit each time this case
        // runs.
        return (T) new ride.status.RideRepository(component.retrofit.get().create(ride.status.TaxiApi.class));

        case 120: { // StateRepository: the camera's state on this device
          return (T) new config.StateRepository(component.appContextModule.context);
        }
        // Ids falling in the gaps, such as 52, reach this branch.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
