/*
 * Collects a SavedStateHandle and builds a ViewModelComponentImpl from it together with the app
 * component and the retained component.
 */
package app.di2;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

import viewmodels.ViewModelBuilderContract;

public final class ViewModelComponentBuilder implements ViewModelBuilderContract {
  public final AppComponent component;

  public final RetainedComponent activityBuilder;

  /**
   * Stays null unless savedStateHandle is called before build, in which case build passes null on.
   */
  public SavedStateHandle viewModelStore;

  public ViewModelComponentBuilder(AppComponent component, RetainedComponent activityBuilder) {
    this.component = component;
    this.activityBuilder = activityBuilder;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    this.viewModelStore = handle;
    return this;
  }

  /**
   * The lifecycle argument is not kept; build receives only the component, the retained component
   * and the handle.
   */
  @Override
  public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
    return this;
  }

  @Override
  public ViewModelComponentImpl build() {
    return new ViewModelComponentImpl(component, activityBuilder, viewModelStore);
  }
}
