package app.di2;

import androidx.lifecycle.SavedStateHandle;

import viewmodels.ViewModelBuilderContract;

/**
 * Holds the app and retained components; viewModelStore stays null until a caller assigns it.
 */
public final class ViewModelComponentBuilder implements ViewModelBuilderContract {
  public final AppComponent component;

  public final RetainedComponent activityBuilder;

  public SavedStateHandle viewModelStore;

  public ViewModelComponentBuilder(AppComponent component, RetainedComponent activityBuilder) {
    this.component = component;
    this.activityBuilder = activityBuilder;
  }
}
