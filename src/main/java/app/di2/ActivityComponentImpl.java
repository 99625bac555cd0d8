package app.di2;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import tormevan.app.features.BranchObserver;
import tormevan.app.features.SecondActivity;

/**
 * One activity's component. Its factory makes the activity's default ViewModel factory: a
 * ViewModel of the graph (ViewModelComponentImpl.keys) is created through a ViewModelComponentBuilder
 * with the SavedStateHandle of its owner, e.g. a NavHost route with its arguments; any other
 * ViewModel goes to the activity's own default factory.
 */
public final class ActivityComponentImpl extends BaseActivity implements ActivityComponent {
  public final AppComponent component;

  public final RetainedComponent retained;

  public final Activity activity;

  public ActivityComponentImpl(AppComponent component, RetainedComponent retained, Activity activity) {
    this.component = component;
    this.retained = retained;
    this.activity = activity;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        getViewModelKeys(), getViewModelComponentBuilder());
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    return ViewModelComponentImpl.keys();
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilder(component, retained);
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new FragmentComponentBuilderImpl(this);
  }

  @Override
  public void injectSecondActivity(SecondActivity activity) {
    activity.branchObserver = new BranchObserver(activity, component.locationProvider.get());
  }
}
