package app.di2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.ui.factory.ReservationViewModelFactory;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import locationavailability.LocationRepository;
import tormevan.app.ui.screens.belmetra.BelmeTraViewModel;
import tormevan.app.ui.screens.reservation.ReservationViewModel;
import tormevan.app.ui.screens.zoneinfo.ZoneInfoViewModel;
import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel;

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
    return Map.of(
        ReservationViewModel.class, true,
        BelmeTraViewModel.class, true,
        tormevan.core.ui.screens.belmetra.BelmeTraViewModel.class, true,
        ZoneInfoViewModel.class, true,
        LocationRationaleViewModel.class, true);
  }

  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    return Map.of(
        ReservationViewModel.class,
        () -> ReservationViewModelFactory.newReservationViewModel(
            savedStateHandle, component.trackingService.get(), component.timeProvider.get()),
        BelmeTraViewModel.class,
        () -> new BelmeTraViewModel(
            savedStateHandle, SharedTranslations.of(component), component.locationObserver.get(),
            component.locationRepositoryProvider.get(), component.timeProvider.get()),
        tormevan.core.ui.screens.belmetra.BelmeTraViewModel.class,
        () -> new tormevan.core.ui.screens.belmetra.BelmeTraViewModel(
            SharedTranslations.of(component), new LocationRepository(component.locationObserver.get()),
            component.locationRepositoryProvider.get()),
        ZoneInfoViewModel.class,
        () -> new ZoneInfoViewModel(
            savedStateHandle, SharedTranslations.of(component), component.timeProvider.get(), java.time.Clock.systemUTC()),
        LocationRationaleViewModel.class,
        () -> new LocationRationaleViewModel(SharedTranslations.of(component), component.timeProvider.get()));
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
