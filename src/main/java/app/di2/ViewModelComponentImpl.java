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

import dialog.DialogHost;
import navigation.DispatcherProvider;
import tormevan.app.ui.RiderAppViewModel;
import tormevan.app.ui.screens.reservation.ReservationViewModel;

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
    return Map.of(ReservationViewModel.class, true, RiderAppViewModel.class, true);
  }

  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    return Map.of(
        ReservationViewModel.class,
        () -> ReservationViewModelFactory.newReservationViewModel(
            savedStateHandle, component.trackingService.get(), component.timeProvider.get()),
        RiderAppViewModel.class,
        () -> new RiderAppViewModel(
            component.sessionSync.get(), component.timeProvider.get(), new DispatcherProvider(),
            component.sessionSync.get(), component.trackingService.get(), component.supportService.get(),
            component.locationProvider.get(), new DialogHost(component.timeProvider.get()), savedStateHandle));
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
