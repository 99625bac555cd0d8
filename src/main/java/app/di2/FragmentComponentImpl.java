package app.di2;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import entries.ServiceContract;

import screens.ServiceInjector;
import tormevan.app.features.BlankFragment;

/**
 * One fragment's component: its ViewModels come from the graph as the activity's do. BaseService
 * adds the map fragment's injector to these interfaces; it compiles once MapFragment does.
 */
public final class FragmentComponentImpl implements ServiceContract, GeneratedComponent, ServiceInjector {
  public final ActivityComponentImpl activityComponent;

  public final Fragment fragment;

  public FragmentComponentImpl(ActivityComponentImpl activityComponent, Fragment fragment) {
    this.activityComponent = activityComponent;
    this.fragment = fragment;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityComponent.getHiltInternalFactoryFactory();
  }

  @Override
  public void injectBlankFragment(BlankFragment fragment) {
    fragment.viewModel = activityComponent.component.timeProvider.get();
  }
}
