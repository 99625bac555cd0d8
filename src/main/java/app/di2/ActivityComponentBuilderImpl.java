/*
 * Takes the app graph and the retained component when constructed and the activity through
 * activity(), then build() hands all three to a new ActivityComponentImpl.
 */
package app.di2;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds one activity's component.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
  public final AppComponent component;

  public final RetainedComponent retained;

  public Activity activity;

  public ActivityComponentBuilderImpl(AppComponent component, RetainedComponent retained) {
    this.component = component;
    this.retained = retained;
  }

  @Override
  public ActivityComponentBuilderImpl activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public ActivityComponentImpl build() {
    // An activity that was never passed in reaches the component as null.
    return new ActivityComponentImpl(component, retained, activity);
  }
}
