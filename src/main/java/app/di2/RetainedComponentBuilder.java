package app.di2;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the component that outlives an activity's configuration changes, over the app graph it
 * was made from.
 */
public final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
  public final AppComponent component;

  public SavedStateHandleHolder savedStateHandleHolder;

  public RetainedComponentBuilder(AppComponent component) {
    this.component = component;
  }

  @Override
  public RetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    this.savedStateHandleHolder = holder;
    return this;
  }

  @Override
  public RetainedComponent build() {
    return new RetainedComponent(component, savedStateHandleHolder);
  }
}
